// Stand-in for Minecraft: the entity render dispatcher (renderers made lazily, camera orientation).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public final class EntityRenderDispatcher implements ResourceManagerReloadListener {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    // Turns a plane facing +z toward the camera: yaw about y (Minecraft yaw runs clockwise), then pitch about x.
    public Quaternionf m_253208_() {
        LocalPlayer camera = Minecraft.m_91087_().f_91074_;
        return camera == null ? new Quaternionf()
            : new Quaternionf().rotationYXZ((float) Math.toRadians(-camera.m_146908_()), (float) Math.toRadians(camera.m_146909_()), 0);
    }

    @SuppressWarnings("unchecked")
    public void render(Entity entity, Vec3 camera, float partialTick, MultiBufferSource buffers) {
        EntityRendererProvider<?> provider = Minecraft.RENDERER_PROVIDERS.get(entity.m_6095_());
        if (provider == null) return;
        var renderer = (EntityRenderer<Entity>) renderers.computeIfAbsent(entity.m_6095_(),
            type -> provider.m_174009_(new EntityRendererProvider.Context(this)));
        PoseStack stack = new PoseStack();
        stack.m_85837_(entity.m_20185_() - camera.f_82479_, entity.m_20186_() - camera.f_82480_, entity.m_20189_() - camera.f_82481_);
        // No light engine here: everything is drawn at full brightness.
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, stack, buffers, LightTexture.m_109885_(15, 15));
    }

    @Override public void m_6213_(ResourceManager manager) { renderers.clear(); }
}

// Stand-in for Minecraft: the client (local player mirroring a server player, GUI, entity rendering, resources).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.VertexConsumer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A single client object that a test drives by calling attach, tick and render itself, with no
 * game loop, network or real drawing.
 */
public class Minecraft {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> RENDERER_PROVIDERS = new HashMap<>();
    public static final List<PreparableReloadListener> RELOAD_LISTENERS = new ArrayList<>();
    private static Minecraft instance;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);
    /**
     * Assets are read straight from the classpath under assets/namespace/path, with no resource
     * packs layered over them.
     */
    private final ResourceManager resources = id -> {
        InputStream in = Minecraft.class.getClassLoader().getResourceAsStream("assets/" + id.toString().replaceFirst(":", "/"));
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    };
    private final EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
    private ServerPlayer source;


    /**
     * Each call replaces the instance that m_91087_ returns.
     */
    public static Minecraft start() { return instance = new Minecraft(); }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    public ResourceManager m_91098_() { return resources; }

    // The local player mirrors the first joined player until detach(); later calls are ignored.
    // Connects the client to a server player, or follows its replacement after a respawn.
    public void attach(ServerPlayer player) {
        source = player;
        if (f_91074_ == null) {
            f_91073_ = new ClientLevel(() -> source.m_284548_());
            f_91074_ = new LocalPlayer(f_91073_, player.getScoreboardName());
        }
        mirror();
    }

    public void detach() { source = null; f_91073_ = null; f_91074_ = null; }

    public void setScreen(Screen screen) {
        f_91080_ = screen;
        if (screen != null) { screen.width = window.m_85445_(); screen.height = window.m_85446_(); }
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (source != null) mirror();
        PlayerAnimationAccess.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Copies the server player's id, UUID, position and rotation directly, where the game receives
     * them in network packets.
     */
    private void mirror() {
        f_91074_.setId(source.m_19879_());
        f_91074_.setUUID(source.m_20148_());
        f_91074_.moveTo(source.m_20185_(), source.m_20186_(), source.m_20189_());
        f_91074_.setRot(source.m_146908_(), source.m_146909_());
    }

    /**
     * Only posts the GUI events and renders the open screen, always with partial tick 0; no game
     * HUD is drawn.
     */
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, 0));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, 0));
        if (f_91080_ != null) f_91080_.render(graphics, 0, 0, 0);
        return graphics;
    }

    // Vertices drawn per texture id by every entity that has a registered renderer, seen from the local player's eyes.
    public Map<String, Integer> renderLevel(float partialTick) {
        Map<String, Integer> counts = new TreeMap<>();
        if (f_91073_ == null) return counts;
        MultiBufferSource buffers = type -> new Counter(counts, type.texture().toString());
        Vec3 eye = f_91074_.m_146892_();
        for (Entity entity : f_91073_.entities()) dispatcher.render(entity, eye, partialTick, buffers);
        return counts;
    }

    /**
     * Calls every listener synchronously and skips those that are not
     * ResourceManagerReloadListener; the game runs the prepare and apply steps of all preparable
     * listeners.
     */
    public void reloadResources() {
        dispatcher.m_6213_(resources);
        for (PreparableReloadListener listener : RELOAD_LISTENERS)
            if (listener instanceof ResourceManagerReloadListener reload) reload.m_6213_(resources);
    }

    private record Counter(Map<String, Integer> counts, String texture) implements VertexConsumer {
        public VertexConsumer vertex(float x, float y, float z) { return this; }
        public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
        public VertexConsumer m_7421_(float u, float v) { return this; }
        public VertexConsumer m_86008_(int overlay) { return this; }
        public VertexConsumer m_85969_(int light) { return this; }
        public VertexConsumer normal(float x, float y, float z) { return this; }
        public void m_5752_() { counts.merge(texture, 1, Integer::sum); }
    }
}

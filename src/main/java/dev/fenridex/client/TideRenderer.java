/*
 * Draws a tide entity by its kind: fish as a scaled OceanRig model, shore as sky, island, a sea
 * ring and foam belts, and the remaining kinds as TideShapes geometry on meshes textured from
 * textures/effect/. A single alpha, fading in over 3 ticks and out over the last 4, is shared by
 * every part. All transforms sit inside one push/pop pair.
 */
package dev.fenridex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.fenridex.FenriDex;
import dev.fenridex.TideEntity;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class TideRenderer extends EntityRenderer<TideEntity> {
    private static ResourceLocation texture(String name) {
        return FenriDex.id("textures/effect/" + name + ".png");
    }

    public TideRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0F;
    }

    @Override
    public ResourceLocation m_5478_(TideEntity tide) {
        return texture("crest");
    }

    private TideMesh mesh(MultiBufferSource buffers, PoseStack stack, String name, float alpha, float age) {
        var mesh = new TideMesh(buffers.m_6299_(RenderType.m_110473_(texture(name))), stack, alpha);
        // sea and sky keep the full texture width. Every other texture is treated as an
        // eight-frame strip advanced by age.
        return name.equals("sea") || name.equals("sky") ? mesh : mesh.frame(age);
    }

    @Override
    public void m_7392_(TideEntity tide, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int packedLight) {
        float age = tide.age(partialTick);
        // Example: with lifetime 40, age 1.5 gives min(0.5, 9.625) = 0.5 and age 38 gives
        // min(12.67, 0.5) = 0.5. The result is clamped to 0..1.
        float alpha = Math.max(0, Math.min(1, Math.min(age / 3F, (tide.lifetime() - age) / 4F)));
        // Returns before the push, so an invisible tide leaves the stack untouched.
        if (alpha <= 0) return;
        stack.m_85836_();

        if (tide.kind() == TideEntity.FISH) {
            stack.m_252781_(Axis.f_252436_.m_252977_(-Mth.m_14189_(partialTick, tide.f_19859_, tide.m_146908_())));
            stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, tide.f_19860_, tide.m_146909_())));
            // Scale grows from 0.18 at age 0 to the full 0.72 at age 5.25.
            float creatureScale = 0.72F * Math.min(1F, 0.25F + age / 7F);
            stack.m_85841_(creatureScale, creatureScale, creatureScale);
            // floorMod turns any mode, including a negative one, into a valid species index.
            // Shifting age by m_19879_() % 17 puts entities with different values out of phase.
            OceanRig.get(OceanRig.SPECIES[Math.floorMod(tide.mode(), OceanRig.SPECIES.length)])
                    .render(stack, buffers, age + tide.m_19879_() % 17, LightTexture.m_109885_(12, 12), alpha);
        } else if (tide.kind() == TideEntity.SHORE) {
            BarrierSkyCache.render(tide, mesh(buffers, stack, "sky", alpha, age));
            OceanRig.get("island").render(stack, buffers, age, LightTexture.m_109885_(14, 14), alpha);
            var sea = mesh(buffers, stack, "sea", alpha * 0.87F, age);
            TideShapes.sea(sea, age);
            // Three faint foam belts drifting outward and wrapping around.
            for (int belt = 0; belt < 3; belt++) {
                // Each belt's half-size cycles from 7.5 up to 9.7 and then snaps back, with the
                // belts 0.65 apart in that cycle. Steps of 0.018 in y keep them from overlapping.
                // Example: at age 100, belt 0 gives 7.5 + 1.2 = 8.7.
                TideShapes.horizontal(mesh(buffers, stack, "foam", alpha * 0.28F, age + belt * 3),
                        7.5 + (age * 0.012 + belt * 0.65) % 2.2, 0.16 + belt * 0.018, 0xE0EBC1);
            }
        } else {
            // Yaw applies to the three directional kinds, but pitch only to lance.
            if (tide.kind() == TideEntity.LANCE || tide.kind() == TideEntity.WAVE || tide.kind() == TideEntity.RIPTIDE) {
                stack.m_252781_(Axis.f_252436_.m_252977_(-tide.m_146908_()));
                if (tide.kind() == TideEntity.LANCE) stack.m_252781_(Axis.f_252529_.m_252977_(tide.m_146909_()));
            }
            switch (tide.kind()) {
                case TideEntity.LANCE -> {
                    var body = mesh(buffers, stack, "lance", alpha, age);
                    TideShapes.lance(body, body, age, tide.mode());
                }
                case TideEntity.RIPTIDE -> {
                    stack.m_85841_(0.80F, 0.32F, 1.35F);
                    var body = mesh(buffers, stack, "crest", alpha * 0.70F, age);
                    float advance = 7.0F;
                    // age % 20 + 7 keeps the looped age between 7 and 27. The wave's rise is
                    // therefore always complete, and its exit fade never gets past 1/6.
                    TideShapes.wave(body, body, age % 20 + advance, 0);
                    TideShapes.horizontal(mesh(buffers, stack, "foam", alpha * 0.70F, age), 1.9, 0.25, 0x9DD8DC);
                }
                case TideEntity.WAVE -> {
                    var wave = mesh(buffers, stack, "crest", alpha, age);
                    TideShapes.wave(wave, wave, age, tide.mode());
                }
                case TideEntity.VORTEX -> {
                    var spiral = mesh(buffers, stack, "crest", alpha, age);
                    TideShapes.vortex(spiral, spiral, age, tide.mode());
                    TideShapes.horizontal(mesh(buffers, stack, "pressure", alpha * 0.65F, age), 1.8, 0.18, 0x63828D);
                }
                case TideEntity.CATACLYSM, TideEntity.CHARGE -> {
                    // A charge grows linearly from 0.25 to 2.1 over its lifetime, ending at the
                    // fixed cataclysm size.
                    double radius = tide.kind() == TideEntity.CHARGE ? 0.25 + Math.min(1, age / tide.lifetime()) * 1.85 : 2.1;
                    stack.m_252781_(f_114476_.m_253208_());
                    stack.m_252781_(Axis.f_252403_.m_252977_(age * 2.2F));
                    var primary = mesh(buffers, stack, "pressure", alpha, age);
                    TideShapes.vertical(primary, radius, 0xFFFFFF);

                    // A second, larger plane slightly in front, spinning the other way.
                    stack.m_85837_(0.0, 0.0, 0.015);
                    // Adds -4 degrees per tick on top of the first plane's +2.2, so this plane
                    // turns at -1.8 degrees per tick in all.
                    stack.m_252781_(Axis.f_252403_.m_252977_(-age * 4.0F));
                    TideShapes.vertical(mesh(buffers, stack, "foam", alpha * 0.90F, age + 4), radius * 1.32, 0xA8E3E1);

                    for (int orbit = 0; orbit < 7; orbit++) {
                        // Each orbit is pushed and popped so its translation does not build up.
                        // The orbits sit on an ellipse of 1.25 by 1.10 times radius, a seventh of
                        // a turn apart, and keep the second plane's rotation.
                        stack.m_85836_();
                        double angle = age * 0.08 + orbit * Math.PI * 2 / 7;
                        stack.m_85837_(Math.cos(angle) * radius * 1.25, Math.sin(angle) * radius * 1.10, 0.025);
                        TideShapes.vertical(mesh(buffers, stack, "pressure", alpha * 0.60F, age + orbit), 0.09 + radius * 0.06, 0x69B5CC);
                        stack.m_85849_();
                    }
                }
                case TideEntity.BURST -> {
                    // Example: mode 2 with lifetime 20 at age 10 gives 10/20 × 3.6 = 1.8. The 0.1
                    // floor keeps the first frame from being empty.
                    double multiplier = tide.mode() >= 4 ? 9.0 : tide.mode() < 0 ? 0.9 : 3.6;
                    double radius = Math.max(0.1, age / tide.lifetime() * multiplier);
                    TideShapes.horizontal(mesh(buffers, stack, "foam", alpha * 0.85F, age), radius, 0.08, 0xC0E7DC);
                    stack.m_252781_(f_114476_.m_253208_());
                    TideShapes.vertical(mesh(buffers, stack, "foam", alpha * 0.80F, age + 3), radius * 0.65, 0x87CBD5);
                }
                // Other kinds draw nothing but still go through the push/pop.
                default -> {
                }
            }
        }
        stack.m_85849_();
    }

}

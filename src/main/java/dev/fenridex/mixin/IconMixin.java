/*
 * Checks each blit by its texture. Matching draws are redrawn from pack images scaled into the
 * same rectangle, and the native draw is cancelled. Ability icons are faded while any slot holding
 * them is cooling down.
 */
package dev.fenridex.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import cursedfate.network.CursedfateModVariables;

import dev.fenridex.AbilityRouting;
import dev.fenridex.FenriDex;
import dev.fenridex.FateBridge;
import dev.fenridex.Rules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces the technique icon and this pack's ability icons with its own textures for equipped players. */
@Mixin(value = GuiGraphics.class, remap = false)
public class IconMixin {
    /**
     * Scans slots 1 to 22 by reflection for one bound to this ability with a positive cooldown. It
     * returns 0.65 alpha if such a slot is found and 1 otherwise. A slot whose fields are absent
     * is skipped.
     */
    @Unique private static float fenridex$cooldownAlpha(Player player, int ability) {
        CursedfateModVariables.PlayerVariables vars = FateBridge.vars(player);
        if (vars == null) return 1F;
        for (int slot = 1; slot <= 22; slot++) try {
            if (vars.getClass().getField("AbilityNum" + slot).getDouble(vars) == ability
                    && vars.getClass().getField("abilitycooldown" + slot).getDouble(vars) > 0) return 0.65F;
        } catch (ReflectiveOperationException ignored) {}
        return 1F;
    }

    @Inject(method = {
        "m_280163_(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V",
        "blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V"
    }, at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void icon(ResourceLocation texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight, CallbackInfo ci) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !FateBridge.equipped(player)) return;
        boolean owns = texture.toString().equals("cursedfate:textures/screens/customtechicon.png")
                && "Innate".equals(FateBridge.vars(player).Menu);
        if (!owns && !texture.toString().equals("cursedfate:textures/screens/abilities.png")) return;
        // The sheet is read as 14-pixel columns, so u = 1400 gives id 100. The cast applies before
        // the integer division.
        int ability = (int) u / 14;
        if (!owns && (ability < Rules.FIRST_ID || ability > Rules.LAST_ID)) return;
        var g = (GuiGraphics) (Object) this;
        // Cloned so the original tint can be restored in the finally block even if drawing throws.
        var rgba = RenderSystem.getShaderColor().clone();
        // Source image sizes are 134 for the technique image and 56 for ability images. Scaling by
        // width / atlas fits the whole image into the requested box; for example, a 14-wide box
        // over 56 gives 0.25.
        int atlas = owns ? 134 : 56;
        g.m_280168_().m_85836_();
        try {
            RenderSystem.setShaderColor(rgba[0], rgba[1], rgba[2],
                    owns ? rgba[3] : rgba[3] * fenridex$cooldownAlpha(player, ability));
            g.m_280168_().m_252880_(x, y, 0);
            g.m_280168_().m_85841_(width / (float) atlas, height / (float) atlas, 1F);
            // The nested blit uses a pack texture, so the hook returns early at the texture check
            // instead of recursing.
            g.m_280163_(FenriDex.id(owns ? "textures/gui/technique.png" :
                    "textures/gui/ability_" + (ability - AbilityRouting.BASE) + ".png"), 0, 0, 0, 0, atlas, atlas, atlas, atlas);
        } finally {
            g.m_280168_().m_85849_();
            RenderSystem.setShaderColor(rgba[0], rgba[1], rgba[2], rgba[3]);
        }
        ci.cancel();
    }
}

/*
 * Applies the same clamp widening as the overlay hooks to the main menu screen's background
 * render, listed under both of its method names. Both ModifyArg hooks share one decision in
 * fenridex$offset, and the group needs at least one of them to apply.
 */
package dev.fenridex.mixin;

import dev.fenridex.FateBridge;
import dev.fenridex.client.IconAtlas;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Raises the icon UV clamp maximum in the main menu background so that, for equipped
 * players, offsets accepted by IconAtlas beyond the native maximum pass through. */
@Mixin(targets = "cursedfate.client.gui.MainMenuScreen", remap = false, priority = 1100)
public class MenuIconClampMixin {
    /**
     * These handlers are instance methods to match the non-static render target, unlike the static
     * overlay versions.
     */
    @ModifyArg(index = 2,
               method = {"m_7286_", "renderBg"},
               at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;m_14045_(III)I"),
               remap = false, require = 0)
    @Group(name = "fenridex_menu_icons", min = 1)
    private int fenridex$productionUv(int value, int minimum, int trueMaximum) {
        return fenridex$offset(value, minimum, trueMaximum);
    }

    @ModifyArg(index = 2,
               method = {"m_7286_", "renderBg"},
               at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp(III)I"),
               remap = false, require = 0)
    @Group(name = "fenridex_menu_icons", min = 1)
    private int fenridex$developmentUv(int value, int minimum, int trueMaximum) {
        return fenridex$offset(value, minimum, trueMaximum);
    }

    private static int fenridex$offset(int value, int minimum, int trueMaximum) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // A missing or unequipped player keeps the native maximum, so the clamp behaves exactly as
        // before.
        if (player == null || !FateBridge.equipped(player)) return trueMaximum;
        int clamped = IconAtlas.clamp(value, minimum, trueMaximum, true);
        // A maximum equal to value makes the clamp return value itself whenever it is at least
        // minimum.
        return clamped > trueMaximum ? value : trueMaximum;
    }
}

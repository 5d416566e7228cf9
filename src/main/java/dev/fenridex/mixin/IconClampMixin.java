/*
 * Two ModifyArg hooks target the same clamp call under its two method names, and both delegate to
 * one shared decision. Whichever name matches in the loaded game applies. The group demands that
 * at least one of them injects across the four overlay classes.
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

/** Raises the icon UV clamp maximum in the ability overlays so that, for equipped
 * players, offsets accepted by IconAtlas beyond the native maximum pass through. */
@Mixin(targets = {
        "cursedfate.client.screens.MainAbilityOverlayOverlay",
        "cursedfate.client.screens.MainAbilityOverlayType2Overlay",
        "cursedfate.client.screens.MainAbilityOverlayType3Overlay",
        "cursedfate.client.screens.QuickAbilityUseOverlay"}, remap = false, priority = 1100)
public class IconClampMixin {
    // Index 2 is the clamp's maximum. require = 0 lets this hook miss, because the group's min = 1
    // only needs one success between both hooks.
    @ModifyArg(index = 2,
               method = "eventHandler",
               at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;m_14045_(III)I"),
               remap = false, require = 0)
    @Group(name = "fenridex_icons", min = 1)
    private static int fenridex$productionUv(int value, int minimum, int trueMaximum) {
        return fenridex$offset(value, minimum, trueMaximum);
    }

    @ModifyArg(index = 2,
               method = "eventHandler",
               at = @At(value = "INVOKE", target = "Lnet/minecraft/util/Mth;clamp(III)I"),
               remap = false, require = 0)
    @Group(name = "fenridex_icons", min = 1)
    private static int fenridex$developmentUv(int value, int minimum, int trueMaximum) {
        return fenridex$offset(value, minimum, trueMaximum);
    }

    // Returning value as the maximum lets the clamp pass value through whenever it is at least
    // minimum. Returning trueMaximum leaves the native clamp unchanged. That happens for a missing
    // or unequipped player and for offsets IconAtlas keeps within the native range.
    private static int fenridex$offset(int value, int minimum, int trueMaximum) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && FateBridge.equipped(player)
                && IconAtlas.clamp(value, minimum, trueMaximum, true) > trueMaximum
                ? value : trueMaximum;
    }
}

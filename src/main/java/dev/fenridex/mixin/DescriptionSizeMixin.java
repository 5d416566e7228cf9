/*
 * Redraws the Innate-menu description lines at a smaller scale so long text fits, for equipped
 * players on the native main menu screen. It recognises description rows only by their draw
 * coordinates, draws them scaled itself, and cancels the native draw.
 */
package dev.fenridex.mixin;

import cursedfate.network.CursedfateModVariables;

import dev.fenridex.FateBridge;
import dev.fenridex.Rules;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GuiGraphics.class, remap = false)
public class DescriptionSizeMixin {
    @Inject(method = {
        "m_280056_(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)I",
        "drawString(Lnet/minecraft/client/gui/Font;Ljava/lang/String;IIIZ)I"
    }, at = @At("HEAD"), cancellable = true, remap = false, require = 1)
    private void description(Font font, String string, int x, int y, int color, boolean shadow, CallbackInfoReturnable<Integer> cir) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Only x = -149 with y from -20 to 34 in steps of 9 qualifies. That gives seven rows: -20,
        // -11, -2, 7, 16, 25 and 34.
        if (minecraft.f_91074_ == null || minecraft.f_91080_ == null
                || !minecraft.f_91080_.getClass().getName().equals("cursedfate.client.gui.MainMenuScreen")
                || !FateBridge.equipped(minecraft.f_91074_)
                || x != -149 || y < -20 || y > 34 || (y + 20) % 9 != 0) return;
        CursedfateModVariables.PlayerVariables vars = FateBridge.vars(minecraft.f_91074_);
        if (!"Innate".equals(vars.Menu) || vars.AbilityToBind < Rules.FIRST_ID || vars.AbilityToBind > Rules.LAST_ID || string == null) return;
        GuiGraphics graphics = (GuiGraphics) (Object) this;
        // Scale is at most 0.85 and shrinks wider text down to 285 pixels. A 400-pixel string gets
        // 285 / 400 = 0.7125. Math.max avoids division by zero for empty text.
        float scale = Math.min(0.85F, 285F / Math.max(1, font.m_92895_(string)));
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1F);
        // Drawing at 0, 0 inside the offset and scaled pose also stops this nested call from
        // re-entering the hook, because x is then not -149.
        graphics.m_280056_(font, string, 0, 0, color, shadow);
        graphics.m_280168_().m_85849_();
        // Returns the end x of the scaled text, as the native call would.
        cir.setReturnValue(x + (int) (font.m_92895_(string) * scale));
    }
}

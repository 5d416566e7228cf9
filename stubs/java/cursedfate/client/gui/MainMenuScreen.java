// Stand-in for Cursed Fate 1.0.39: the Innate menu screen (technique icon, six slot icons, chosen ability's description).
package cursedfate.client.gui;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.AbilityReturnDescrisionProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class MainMenuScreen extends Screen {
    private static final ResourceLocation TECHNIQUE = new ResourceLocation("cursedfate:textures/screens/customtechicon.png");
    private static final ResourceLocation ABILITIES = new ResourceLocation("cursedfate:textures/screens/abilities.png");

    public MainMenuScreen() { super(Component.m_237113_("Main Menu")); }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { m_7286_(graphics, partialTick, mouseX, mouseY); }

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        var vars = CursedfateModVariables.of(minecraft.f_91074_);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(width / 2F, height / 2F, 0);
        graphics.m_280163_(TECHNIQUE, -150, -100, 0, 0, 64, 64, 64, 64);
        // 14 px icons in a 2100 px atlas; u is clamped to the last one.
        for (int i = 1; i <= 6; i++)
            graphics.m_280163_(ABILITIES, -70 + 24 * (i - 1), -90, Mth.m_14045_((int) vars.number("MenuAbilitySlotId" + i) * 14, 0, 2086), 0, 14, 14, 2100, 14);
        if (vars.AbilityToBind != 0)
            for (int line = 1; line <= 7; line++)
                graphics.m_280056_(minecraft.f_91062_, AbilityReturnDescrisionProcedure.execute(minecraft.f_91074_, line), -149, -20 + 9 * (line - 1), 0xFFFFFF, false);
        graphics.m_280168_().m_85849_();
    }
}

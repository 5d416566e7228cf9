// Stand-in for Cursed Fate 1.0.39: the HUD overlay showing the icons of the abilities bound to keys.
package cursedfate.client.screens;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class MainAbilityOverlayOverlay {
    private static final ResourceLocation ABILITIES = new ResourceLocation("cursedfate:textures/screens/abilities.png");

    @SubscribeEvent
    public static void eventHandler(RenderGuiEvent.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) return;
        var vars = CursedfateModVariables.of(minecraft.f_91074_);
        GuiGraphics graphics = event.getGuiGraphics();
        int x = minecraft.m_91268_().m_85445_() - 20, y = 4;
        for (int key = 1; key <= 22; key++) {
            double id = vars.number("AbilityNum" + key);
            if (id == 0) continue;
            graphics.m_280163_(ABILITIES, x, y, Mth.m_14045_((int) id * 14, 0, 2086), 0, 14, 14, 2100, 14);
            y += 16;
        }
    }
}

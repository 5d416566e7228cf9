/*
 * Drives a client-side banner: begin arms a countdown and a title, the client tick handler counts
 * it down, and the GUI handler draws top and bottom bars plus the title while it runs. All three
 * share the static remaining, total and title fields.
 */
package dev.fenridex.client;

import dev.fenridex.FenriDex;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FenriDex.ID, value = Dist.CLIENT)
public final class TidePresentation {
    private static int remaining;
    private static int total;
    private static String title = "";

    /**
     * An empty name cancels the banner. Names other than horizon, or ones not starting with
     * oceanic_cataclysm, leave any running banner as it is.
     */
    public static void begin(String animation) {
        if (animation.isEmpty()) {
            remaining = 0;
            return;
        }
        if (!animation.equals("horizon") && !animation.startsWith("oceanic_cataclysm")) return;
        title = animation.equals("horizon") ? "DOMAIN EXPANSION" : "MAXIMUM TECHNIQUE";
        total = remaining = animation.equals("horizon") ? 60 : 50;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && remaining > 0) remaining--;
        if (Minecraft.m_91087_().f_91073_ == null) remaining = 0;
    }

    @SubscribeEvent
    public static void overlay(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (remaining <= 0 || minecraft.f_91066_.f_92062_ || minecraft.f_91080_ != null) return;
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        // Fades in over 8 ticks and out over the last 10. Example: total 60 and remaining 55 give
        // min(5/8, 5.5) = 0.625, so the bars get alpha 103.
        float envelope = Math.min(1F, Math.min((total - remaining) / 8F, remaining / 10F));
        int bar = (int)(envelope * 165), color = 0x31b28;
        event.getGuiGraphics().m_280509_(0, 0, width, 18, (bar << 24) | color);
        event.getGuiGraphics().m_280509_(0, height - 22, width, height, (bar << 24) | color);
        // The text waits until the bars pass alpha 20.
        if (bar > 20) {
            event.getGuiGraphics().m_280137_(minecraft.f_91062_, title, width / 2, height - 15, ((int)(envelope * 255) << 24) | 0x9beaf0);
        }
    }

}

// Stand-in for Minecraft: GUI drawing, recorded as readable lines in calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

/**
 * Nothing is drawn: each call appends one text line to calls, with positions passed through the
 * pose matrix and numbers rounded to two decimals.
 */
public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        calls.add("fill " + at(x1, y1) + " " + at(x2, y2) + String.format(" #%08x", argb));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        calls.add("text \"" + text + "\" " + at(x, y) + String.format(" #%08x", color) + " scale " + n(scale().x));
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Vector3f scale = scale();
        calls.add("blit " + texture + " " + at(x, y) + " " + n(u) + " " + n(v) + " " + width + " " + height + " " + textureWidth
            + " " + textureHeight + " scale " + n(scale.x) + " " + n(scale.y) + " alpha " + n(RenderSystem.getShaderColor()[3]));
    }

    private String at(int x, int y) {
        Vector3f p = pose.m_85850_().m_252922_().transformPosition(x, y, 0, new Vector3f());
        return n(p.x) + " " + n(p.y);
    }

    private Vector3f scale() { return pose.m_85850_().m_252922_().getScale(new Vector3f()); }

    private static String n(float value) {
        float r = Math.round(value * 100) / 100F;
        return r == (int) r ? Integer.toString((int) r) : Float.toString(r);
    }
}

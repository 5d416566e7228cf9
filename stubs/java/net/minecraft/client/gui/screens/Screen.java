// Stand-in for Minecraft: a GUI screen sized to the window.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public int width, height;

    protected Screen(Component title) {}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}

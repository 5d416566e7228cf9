// Stand-in for Minecraft: the game window, reduced to its GUI-scaled size.
package com.mojang.blaze3d.platform;

public final class Window {
    private final int width, height;

    public Window(int width, int height) { this.width = width; this.height = height; }

    public int m_85445_() { return width; }

    public int m_85446_() { return height; }
}

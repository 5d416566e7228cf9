// Stand-in for Minecraft: the GUI font, 6 px per character.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        int width = 0;
        // A § code and the character after it are formatting, not drawn.
        for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '§') i++; else width += 6;
        return width;
    }
}

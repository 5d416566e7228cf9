// Stand-in for Minecraft: packed light values.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static int m_109885_(int block, int sky) { return block << 4 | sky << 20; }
}

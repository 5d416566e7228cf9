// Stand-in for Minecraft: packed overlay values.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    // u 0 (no white flash), v 10 (no red hurt tint).
    public static final int f_118083_ = 10 << 16;
}

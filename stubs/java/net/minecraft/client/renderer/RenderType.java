// Stand-in for Minecraft: a render type, reduced to its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public final class RenderType {
    private final ResourceLocation texture;

    private RenderType(ResourceLocation texture) { this.texture = texture; }

    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }

    /**
     * Both factories build the same texture-only type; the game's render types also differ in
     * blending and culling state.
     */
    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType(texture); }

    public ResourceLocation texture() { return texture; }
}

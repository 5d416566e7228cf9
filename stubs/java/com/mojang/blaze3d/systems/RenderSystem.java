// Stand-in for Minecraft: render state, reduced to the shader colour.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] SHADER_COLOR = {1, 1, 1, 1};

    public static float[] getShaderColor() { return SHADER_COLOR; }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r; SHADER_COLOR[1] = g; SHADER_COLOR[2] = b; SHADER_COLOR[3] = a;
    }
}

/*
 * Turns shape descriptions into colored, textured quads for one vertex consumer, with alpha and
 * light fixed per instance and the pose read from the stack once, in the constructor. Box, ring,
 * sphere, tube and triangle all reduce to quad, which calls uvQuad; uvQuad derives one flat normal
 * and writes four vertices through vertex. face is a separate path that takes raw position and UV
 * arrays. The u0/u1 pair set by frame narrows the U range that uvQuad uses, so frame must be
 * called before the quads it should affect.
 */
package dev.fenridex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.Vec3;

public final class TideMesh {
    private final VertexConsumer out;
    private final PoseStack.Pose pose;
    private final float alpha;
    private final int light;
    /**
     * These fields hold the U range that uvQuad maps its left/right fractions into. It starts as
     * the whole texture width and is narrowed by frame.
     */
    private float u0 = 0;
    private float u1 = 1;

    public TideMesh(VertexConsumer consumer, PoseStack stack, float alpha) {
        // A fixed packed light value is used when the caller gives none.
        this(consumer, stack, alpha, 0xF000F0);
    }

    public TideMesh(VertexConsumer consumer, PoseStack stack, float alpha, int light) {
        this.out = consumer;
        this.pose = stack.m_85850_();
        this.alpha = alpha;
        this.light = light;
    }

    public TideMesh frame(float ageTicks) {
        // Picks one of eight equal horizontal slices, moving on one slice every 1/0.6 ticks and
        // wrapping, and floorMod keeps negative ages in 0..7. Example: age 20 gives (int)12, which
        // is slice 4, so u0 = 0.5 and u1 = 0.625. It returns this for chaining.
        int frame = Math.floorMod((int)(ageTicks * 0.6F), 8);
        u0 = frame / 8F;
        u1 = (frame + 1) / 8F;
        return this;
    }
    /**
     * Emits the given vertices as one face with a flat normal taken from the first three of them.
     * vertex[n] = {x, y, z, u, v}. Degenerate faces are skipped.
     */

    public void face(float[][] vertex, int color) {
        // Needs at least three vertices of five floats each. The normal is the cross product of
        // the edges v0→v1 and v0→v2, so the winding order sets its direction.
        float dx1 = vertex[1][0] - vertex[0][0], dy1 = vertex[1][1] - vertex[0][1], dz1 = vertex[1][2] - vertex[0][2];
        float dx2 = vertex[2][0] - vertex[0][0], dy2 = vertex[2][1] - vertex[0][1], dz2 = vertex[2][2] - vertex[0][2];
        float nx = dy1 * dz2 - dz1 * dy2;
        float ny = dz1 * dx2 - dx1 * dz2;
        float nz = dx1 * dy2 - dy1 * dx2;
        float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // Stops before the divisions, so a zero-length cross product never turns into NaN normals.
        if (length < 1.0E-7F) return;
        nx /= length;
        ny /= length;
        nz /= length;
        // Every entry in the array is written with the same normal, so the number of vertices
        // emitted is the array length, not a fixed four.
        for (float[] c : vertex) {
            out.m_252986_(pose.m_252922_(), c[0], c[1], c[2])
                    .m_6122_((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, (int)(alpha * 255))
                    .m_7421_(c[3], c[4])
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), nx, ny, nz)
                    .m_5752_();
        }
    }

    public void uvQuad(Vec3 a, Vec3 b, Vec3 c, Vec3 d, int color, float left, float top, float right, float bottom) {
        // One normal, taken from a, b and c, is shared by all four vertices, and d plays no part
        // in it.
        var normal = b.m_82546_(a).m_82537_(c.m_82546_(a)).m_82541_();
        // left/right are fractions across the current frame slice, while top/bottom pass through
        // as absolute V. Example: with the slice 0.5..0.625 and left 0.5, U is 0.5625.
        vertex(a, u0 + (u1 - u0) * left, top, normal, color);
        vertex(b, u0 + (u1 - u0) * right, top, normal, color);
        vertex(c, u0 + (u1 - u0) * right, bottom, normal, color);
        vertex(d, u0 + (u1 - u0) * left, bottom, normal, color);
    }

    public void quad(Vec3 a, Vec3 b, Vec3 c, Vec3 d, int color) {
        uvQuad(a, b, c, d, color, 0, 0, 1, 1);
    }

    public void triangle(Vec3 a, Vec3 b, Vec3 c, int color) {
        // Repeats c as the fourth vertex, giving a quad with one collapsed edge so triangles can
        // use the quad path.
        quad(a, b, c, c, color);
    }

    private void vertex(Vec3 point, float u, float v, Vec3 normal, int color) {
        out.m_252986_(pose.m_252922_(), (float)point.f_82479_, (float)point.f_82480_, (float)point.f_82481_)
                .m_6122_((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, (int)(alpha * 255))
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(light)
                .m_252939_(pose.m_252943_(), (float)normal.f_82479_, (float)normal.f_82480_, (float)normal.f_82481_)
                .m_5752_();
    }

    public static Vec3 p(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    /**
     * Builds an axis-aligned box from corner (x, y, z) with sizes sx, sy, sz. Each face gets a
     * fixed brightness so faces stand apart without lighting: +y 1.12, +z unchanged, +x 0.90, -z
     * 0.80, -x 0.72, -y 0.60.
     */
    public void box(double x, double y, double z, double sx, double sy, double sz, int color) {
        Vec3 p000 = p(x, y, z), p100 = p(x + sx, y, z), p110 = p(x + sx, y + sy, z), p010 = p(x, y + sy, z);
        Vec3 p001 = p(x, y, z + sz), p101 = p(x + sx, y, z + sz), p111 = p(x + sx, y + sy, z + sz), p011 = p(x, y + sy, z + sz);
        quad(p000, p100, p110, p010, shade(color, 0.80));
        quad(p101, p001, p011, p111, color);
        quad(p001, p000, p010, p011, shade(color, 0.72));
        quad(p100, p101, p111, p110, shade(color, 0.90));
        quad(p010, p110, p111, p011, shade(color, 1.12));
        quad(p001, p101, p100, p000, shade(color, 0.60));
    }

    /**
     * Scales each RGB channel, clamps it at 255 and drops the alpha byte, since alpha comes from
     * the mesh. Example: 0x808080 scaled by 1.12 gives 143 per channel, 0x8F8F8F, while a channel
     * of 0xF0 clamps to 255.
     */
    public static int shade(int color, double factor) {
        int r = (int) Math.min(255, ((color >> 16) & 255) * factor);
        int g = (int) Math.min(255, ((color >> 8) & 255) * factor);
        int b = (int) Math.min(255, (color & 255) * factor);
        return (r << 16) | (g << 8) | b;
    }

    public void ring(double radius, double y, double width, double phase, int color) {
        int sides = 64;
        for (int i = 0; i < sides; i++) {
            // Uses 64 segments of 2π/64 radians each, and the band runs from radius out to radius
            // + width on the XZ plane.
            double a0 = Math.PI * i / (sides / 2.0), a1 = Math.PI * (i + 1) / (sides / 2.0);
            // Height wobbles by ±0.04 in four full waves around the ring, shifted by phase.
            // Neighbouring segments share their edge heights, so the band stays continuous.
            double y0 = y + Math.sin(a0 * 4 + phase) * 0.04, y1 = y + Math.sin(a1 * 4 + phase) * 0.04;
            quad(p(Math.cos(a0) * radius, y0, Math.sin(a0) * radius),
                    p(Math.cos(a1) * radius, y1, Math.sin(a1) * radius),
                    p(Math.cos(a1) * (radius + width), y1, Math.sin(a1) * (radius + width)),
                    p(Math.cos(a0) * (radius + width), y0, Math.sin(a0) * (radius + width)),
                    shade(color, 0.90 + 0.10 * Math.sin(a0 + phase)));
        }
    }

    /**
     * Uses 12 latitude bands from pole to pole and 24 segments around. Band quads at a pole all
     * but collapse to triangles, because cos(b) is about zero there. Brightness runs 0.42..0.98,
     * and seed shifts the pattern.
     */
    public void sphere(double sx, double sy, double sz, double seed, int color) {
        int bands = 12, sides = 24;
        for (int i = 0; i < bands; i++) {
            for (int j = 0; j < sides; j++) {
                double a0 = Math.PI * j / (sides / 2.0), a1 = Math.PI * (j + 1) / (sides / 2.0);
                double b0 = -Math.PI / 2 + Math.PI * i / bands, b1 = b0 + Math.PI / bands;
                quad(spherePoint(sx, sy, sz, a0, b0), spherePoint(sx, sy, sz, a1, b0),
                        spherePoint(sx, sy, sz, a1, b1), spherePoint(sx, sy, sz, a0, b1),
                        shade(color, 0.70 + 0.28 * Math.sin(j * 0.8 + i * 1.3 + seed)));
            }
        }
    }

    private Vec3 spherePoint(double sx, double sy, double sz, double a, double b) {
        // sx is the overall radius, and sy and sz are ratios of it, since y and z are also
        // multiplied by sx. Example: sx 2 with sy 0.5 gives a half-height of 1.
        return p(Math.cos(a) * Math.cos(b) * sx, Math.sin(b) * sx * sy, Math.sin(a) * Math.cos(b) * sx * sz);
    }

    public void tube(Vec3 a, Vec3 b, double ra, double rb, int color, int sides) {
        Vec3 dir = b.m_82546_(a).m_82541_();
        // Crosses with X instead of Y when the axis is nearly vertical, so the cross product never
        // comes from near-parallel vectors. ortho and ortho2 then form a unit basis at right
        // angles to the axis.
        Vec3 ortho = dir.m_82537_(Math.abs(dir.f_82480_) > 0.95 ? p(1, 0, 0) : p(0, 1, 0)).m_82541_();
        Vec3 ortho2 = dir.m_82537_(ortho).m_82541_();
        for (int i = 0; i < sides; i++) {
            double a0 = Math.PI * 2 * i / sides, a1 = Math.PI * 2 * (i + 1) / sides;
            Vec3 d0 = ortho.m_82490_(Math.cos(a0)).m_82549_(ortho2.m_82490_(Math.sin(a0)));
            Vec3 d1 = ortho.m_82490_(Math.cos(a1)).m_82549_(ortho2.m_82490_(Math.sin(a1)));
            // Each side joins radius ra around a to radius rb around b, so unequal radii give a
            // cone frustum. Shading runs 0.44..1.0 following the cosine of the side angle, and a
            // sides value of zero or less emits nothing.
            quad(a.m_82549_(d0.m_82490_(ra)), a.m_82549_(d1.m_82490_(ra)), b.m_82549_(d1.m_82490_(rb)), b.m_82549_(d0.m_82490_(rb)),
                    shade(color, 0.72 + 0.28 * Math.cos(a0)));
        }
    }
}

/*
 * Builds a shell of textured quads from the wall blocks around a point and draws it. build keeps
 * exposed block faces that look toward the centre and turns each into a face of five-float
 * vertices (x, y, z, u, s). add clips the faces that straddle the seam at z = 0.5, addFace maps u
 * from the angle around the centre and s from the elevation, and render draws the list in white.
 */
package dev.fenridex.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.phys.Vec3;

public final class BarrierSky {
    @FunctionalInterface
    public interface Wall { boolean at(int x, int y, int z); }

    private static final int[][] NORMALS = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};

    private BarrierSky() {}

    public static List<float[][]> build(Wall wall, Vec3 offset) {
        List<float[][]> faces = new ArrayList<>();
        for (int x = -28; x <= 28; x++) for (int y = 0; y <= 28; y++) for (int z = -28; z <= 28; z++) {
            int distance = x * x + y * y + z * z;
            // Keeps blocks whose squared distance lies from 576 to 841, a shell of radius 24 to
            // 29; for example (25, 0, 0) gives 625 and is kept, while (20, 0, 0) gives 400 and is
            // skipped.
            if (distance < 576 || distance > 841 || !wall.at(x, y, z)) continue;
            for (int[] normal : NORMALS) {
                // Drops faces whose normal does not point toward the origin, and faces hidden by a
                // neighbouring wall; for a block at (25, 0, 0) only the (-1, 0, 0) face passes,
                // since its dot product is -25 while the other faces give 25 or 0.
                if (x * normal[0] + y * normal[1] + z * normal[2] >= 0 || wall.at(x + normal[0], y + normal[1], z + normal[2])) continue;
                Vec3 facing = new Vec3(normal[0], normal[1], normal[2]);
                Vec3 tangent = normal[0] != 0 ? new Vec3(0, 0, 1) : new Vec3(1, 0, 0);
                Vec3 bitangent = facing.m_82537_(tangent);
                // The quad sits 0.002 beyond the block face and spans 1.004 per side, so it lies
                // just outside the block surface.
                Vec3 center = new Vec3(x + .5, y + .5, z + .5).m_82549_(facing.m_82490_(.502));
                Vec3 a = tangent.m_82490_(.502);
                Vec3 b = bitangent.m_82490_(.502);
                Vec3[] polygon = {center.m_82546_(a).m_82546_(b), center.m_82549_(a).m_82546_(b), center.m_82549_(a).m_82549_(b), center.m_82546_(a).m_82549_(b)};
                // Faces crossing the texture seam behind the centre are split along z = 0.5
                if (x < 0 && Arrays.stream(polygon).anyMatch(v -> v.f_82481_ < .5) && Arrays.stream(polygon).anyMatch(v -> v.f_82481_ > .5)) {
                    add(faces, polygon, offset, true);
                    add(faces, polygon, offset, false);
                } else addFace(faces, polygon, offset, center.f_82481_ >= .5);
            }
        }
        return faces;
    }

    private static void add(List<float[][]> faces, Vec3[] polygon, Vec3 offset, boolean upper) {
        List<Vec3> clipped = new ArrayList<>();
        for (int i = 0; i < polygon.length; i++) {
            Vec3 current = polygon[i];
            Vec3 next = polygon[(i + 1) % polygon.length];
            boolean currentInside = upper ? current.f_82481_ >= .5 : current.f_82481_ <= .5;
            boolean nextInside = upper ? next.f_82481_ >= .5 : next.f_82481_ <= .5;
            if (currentInside) clipped.add(current);
            if (currentInside != nextInside) clipped.add(current.m_165921_(next, (.5 - current.f_82481_) / (next.f_82481_ - current.f_82481_)));
        }
        if (clipped.size() == 4) addFace(faces, clipped.toArray(Vec3[]::new), offset, upper);
    }

    private static void addFace(List<float[][]> faces, Vec3[] polygon, Vec3 offset, boolean upper) {
        float[][] vertices = new float[4][5];
        for (int i = 0; i < 4; i++) {
            Vec3 v = polygon[i];
            double dx = v.f_82479_ - .5;
            double dz = v.f_82481_ - .5;
            double angle = Math.atan2(dz, dx);
            // A vertex lying exactly on the seam behind the centre gets u of 1 on the z >= 0.5
            // half and 0 on the other half, so each clipped half stays on its own side of the
            // texture instead of wrapping.
            if (dx < 0 && Math.abs(dz) < 1e-8) angle = upper ? Math.PI : -Math.PI;
            float u = (float) (.5 + angle / (Math.PI * 2));
            float s = (float) (1 - Math.atan2(Math.max(0, v.f_82480_ - .5), Math.hypot(dx, dz)) / (Math.PI / 2));
            vertices[i] = new float[]{(float) (v.f_82479_ + offset.f_82479_), (float) (v.f_82480_ + offset.f_82480_), (float) (v.f_82481_ + offset.f_82481_), u, s};
        }
        faces.add(vertices);
    }

    public static void render(TideMesh mesh, List<float[][]> faces) {
        for (float[][] face : faces) mesh.face(face, 0xFFFFFF);
    }
}

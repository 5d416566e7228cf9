/*
 * Static builders that lay geometry into a TideMesh in the entity's local space. lance, wave and
 * vortex scale with Rules.radius(mode) and take their U from the mesh's frame slice, while
 * horizontal, vertical and sea draw flat squares in a given color. Each call writes its quads
 * straight away, using whatever pose and frame the mesh already holds.
 */
package dev.fenridex.client;

import dev.fenridex.Rules;

import net.minecraft.world.phys.Vec3;

public final class TideShapes {
    public static void lance(TideMesh front, TideMesh side, float age, int mode) {
        double radius = 0.42 * Rules.radius(mode);
        // Draws four planes through the Z axis, 36 degrees apart, each 2 × radius wide and running
        // from z -3.7 to 1.7, turning 0.045 rad per tick.
        for (int quad = 0; quad < 4; quad++) {
            double drift = age * 0.045;
            double angle = quad * Math.PI / 5 + drift;
            Vec3 major = TideMesh.p(Math.cos(angle) * radius, Math.sin(angle) * radius, 0);
            front.quad(TideMesh.p(-major.f_82479_, -major.f_82480_, -3.7), TideMesh.p(-major.f_82479_, -major.f_82480_, 1.7),
                    TideMesh.p(major.f_82479_, major.f_82480_, 1.7), TideMesh.p(major.f_82479_, major.f_82480_, -3.7), 0xFFFFFF);
        }
    }

    public static void wave(TideMesh face, TideMesh foam, float age, int mode) {
        double radius = 3.5 * Rules.radius(mode);
        float entrance = Math.min(1F, age / 5.0F);
        float exit = Math.min(1F, (32.0F - age) / 6.0F);
        // The blend rises over ticks 0..5 and falls over ticks 26..32, with a floor of 0.15 so the
        // wave never goes flat. Example: age 2 gives 0.4 and age 30 gives 1/3.
        double blend = Math.max(0.15, entrance * exit);

        // The wave face is emitted as a grid of cells.
        int columns = 24, rows = 10;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                // 24 columns, each radius / 12 wide, cover -radius..radius.
                double leftX = -radius + x * radius / (columns / 2.0);
                double rightX = leftX + radius / (columns / 2.0);
                // V is flipped, so row 0 samples the bottom of the texture.
                double leftV = y / (double) rows, rightV = (y + 1) / (double) rows;
                // Each column takes one of eight U slices of the current frame.
                face.uvQuad(wavePoint(leftX, leftV, age, blend), wavePoint(rightX, leftV, age, blend),
                        wavePoint(rightX, rightV, age, blend), wavePoint(leftX, rightV, age, blend), 0xFFFFFF,
                        x % 8 / 8F, 1.0F - y / (float) rows,
                        (x % 8 + 1) / 8F, 1.0F - (y + 1) / (float) rows);
            }
        }
        // Foam patches along the crest.
        for (int patch = 0; patch < 18; patch++) {
            // Patches step by radius / 9 along the crest row v = 1, so the 18 span from -radius to
            // one step short of +radius. They sit 0.03 forward with half-widths of 0.12..0.32.
            double x = -radius + patch * radius / 9.0;
            Vec3 crest = wavePoint(x, 1.0, age, blend);
            double size = 0.22 + 0.10 * Math.sin(patch * 3.2 + age * 0.17);
            foam.quad(crest.m_82520_(-size, -size, 0.03), crest.m_82520_(size, -size, 0.03),
                    crest.m_82520_(size, size, 0.03), crest.m_82520_(-size, size, 0.03), 0xC7EEDC);
        }
    }

    private static Vec3 wavePoint(double x, double v, double age, double blend) {
        // Height rises with v to about 2.95 at v = 1 (sin 0.68π ≈ 0.844), before blend and taper
        // are applied.
        double rib = Math.sin(v * Math.PI * 0.68);
        double height = rib * 3.4 + 0.08;
        // The taper is 1 at x = 0 and 0.4 at x = ±5.4 whatever the radius, with a floor of 0.1
        // further out. z curls forward and then back as v grows, and ripples slightly with x and
        // age.
        double local = 0.40 + 0.60 * Math.cos((x / 5.4) * Math.PI / 2.0);
        return TideMesh.p(x, height * blend * Math.max(0.1, local), Math.sin(v * Math.PI * 1.4) * 1.4 + Math.cos(x * 1.6 + age * 0.16) * 0.13);
    }

    public static void vortex(TideMesh mesh, TideMesh back, float age, int mode) {
        // Five spiral arms that rise toward the center and turn over time.
        double radius = 5.0 * Rules.radius(mode);
        for (int arm = 0; arm < 5; arm++) {
            for (int band = 0; band < 40; band++) {
                // Each band steps 0.14 rad along its arm, the arms are 72 degrees apart, and the
                // whole spiral turns -0.15 rad per tick.
                double a0 = band * 0.14 - age * 0.15 + arm * Math.PI * 2 / 5;
                double a1 = a0 + 0.16;
                double radial = (0.35 + band / 40.0 * radius), outer = radial + 0.14;
                // Example: with radius 5, band 0 at radial 0.35 gives 0.10 + 0.93² × 1.25 ≈ 1.18,
                // and near the rim drop falls to about 0.10.
                double width = 0.28 + radial * 0.10, drop = 0.10 + Math.pow(1 - radial / radius, 2) * 1.25;
                double drop2 = 0.10 + Math.pow(1 - outer / radius, 2) * 1.25;
                mesh.uvQuad(TideMesh.p(Math.cos(a0) * radial, drop, Math.sin(a0) * radial),
                        TideMesh.p(Math.cos(a1) * outer, drop2, Math.sin(a1) * outer),
                        TideMesh.p(Math.cos(a1) * (outer + width), drop2 + 0.08, Math.sin(a1) * (outer + width)),
                        TideMesh.p(Math.cos(a0) * (radial + width), drop + 0.08, Math.sin(a0) * (radial + width)), 0xFFFFFF,
                        (band % 8) / 8F, 1, (band % 8 + 1) / 8F, 0);
            }
        }
    }

    public static void horizontal(TideMesh mesh, double radius, double y, int color) {
        mesh.quad(TideMesh.p(-radius, y, -radius), TideMesh.p(-radius, y, radius),
                TideMesh.p(radius, y, radius), TideMesh.p(radius, y, -radius), color);
    }

    public static void vertical(TideMesh mesh, double radius, int color) {
        mesh.quad(TideMesh.p(-radius, -radius, 0), TideMesh.p(radius, -radius, 0),
                TideMesh.p(radius, radius, 0), TideMesh.p(-radius, radius, 0), color);
    }

    public static void sea(TideMesh mesh, float age) {
        int extent = 27;
        // Unit cells cover -27..26 on both axes, and each is tested by the distance of its center.
        for (int x = -extent; x < extent; x++) {
            for (int z = -extent; z < extent; z++) {
                double distance = Math.hypot(x + 0.5, z + 0.5);
                // Only the ring between the central island and the outer edge is filled.
                if (distance > 26.7 || distance < 5.9) continue;
                // Each cell has one ripple height, so the cells sit as flat steps rather than a
                // smooth surface.
                double ripple = 0.065 + Math.sin(x * 0.6 + z * 0.40 + age * 0.035) * 0.025;
                // Example: cell (6, 0) has a center distance of about 6.52, so it is kept and
                // takes the innermost color.
                int color = distance < 8 ? 0xDDEDBD : distance < 12 ? 0x97DED1 : distance < 17 ? 0x76BFC6 : 0x6294B6;
                mesh.quad(TideMesh.p(x, ripple, z), TideMesh.p(x, ripple, z + 1),
                        TideMesh.p(x + 1, ripple, z + 1), TideMesh.p(x + 1, ripple, z), color);
            }
        }
    }
}

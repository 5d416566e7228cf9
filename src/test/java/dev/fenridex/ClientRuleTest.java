/*
 * Checks three client helpers directly without starting a game. IconAtlas.clamp is tried on chosen
 * inputs, OceanRig.read on small bone lists built by bone and rig, and BarrierSky.build on a world
 * where exactly one block position answers true.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import dev.fenridex.client.BarrierSky;
import dev.fenridex.client.IconAtlas;
import dev.fenridex.client.OceanRig;
import java.io.StringReader;
import java.util.List;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ClientRuleTest {
    static String bone(String name, String parent) {
        // Produces one bone in the single-quoted JSON that OceanRig.read is given here: zero
        // pivot, null motion and no faces. The tests pass an empty parent for a root bone.
        return "{'name':'" + name + "','parent':'" + parent + "','pivot':[0,0,0],'motion':null,'faces':[]}";
    }

    static OceanRig rig(String... bones) {
        // Wraps the bones in a rig object whose texture is a:b.
        return OceanRig.read(new StringReader("{'texture':'a:b','bones':[" + String.join(",", bones) + "]}"));
    }

    static List<float[][]> sky(int x, int y, int z) {
        // The predicate is true only at (x, y, z), so each case measures the faces built for that
        // single block.
        return BarrierSky.build((a, b, c) -> a == x && b == y && c == z, Vec3.f_82478_);
    }

    @Test // J14 rule: only band 143374..143444 on step 14 with delta 0, limit >= 2086 and enabled passes
    void clamp() {
        assertEquals(143374, IconAtlas.clamp(143374, 0, 2086, true));
        assertEquals(143444, IconAtlas.clamp(143444, 0, 2086, true));
        assertEquals(2086, IconAtlas.clamp(143360, 0, 2086, true));
        assertEquals(2086, IconAtlas.clamp(143458, 0, 2086, true));
        assertEquals(2086, IconAtlas.clamp(143381, 0, 2086, true));
        assertEquals(2086, IconAtlas.clamp(143374, 1, 2086, true));
        assertEquals(2085, IconAtlas.clamp(143374, 0, 2085, true));
        assertEquals(2086, IconAtlas.clamp(143374, 0, 2086, false));
        assertEquals(10, IconAtlas.clamp(5, 10, 3, true));
    }

    @Test // J16 rule: repeated bone name or unseen parent rejected; null motion accepted
    void rig() {
        // A second bone with the same name throws.
        assertThrows(IllegalArgumentException.class, () -> rig(bone("a", ""), bone("a", "")));
        // A child listed before its parent throws, so bones must appear parent first.
        assertThrows(IllegalArgumentException.class, () -> rig(bone("b", "a"), bone("a", "")));
        assertNull(rig(bone("a", ""), bone("b", "a")).bones.get(1).motion());
    }

    @Test // J16 rule: inner faces of shell blocks only, nothing outside y>=0 and 24..29, seam split at z=.5 for x<0
    void sky() {
        var top = sky(0, 26, 0);
        assertEquals(1, top.size());
        // All vertices of the one face lie at y 25.998, just below the block at y 26.
        for (float[] v : top.get(0)) assertEquals(25.998f, v[1], 1e-4);
        assertTrue(sky(0, -26, 0).isEmpty());
        assertTrue(sky(0, 23, 0).isEmpty());
        assertTrue(sky(21, 21, 0).isEmpty());
        assertEquals(1, sky(26, 0, 0).size());
        var seam = sky(-26, 0, 0);
        assertEquals(2, seam.size());
        float hi = 0, lo = 1;
        // The two faces at x -26 split on z = .5. The fourth value reaches 1 in the first face and
        // 0 in the second.
        for (float[] v : seam.get(0)) { assertTrue(v[2] >= .5f); hi = Math.max(hi, v[3]); }
        for (float[] v : seam.get(1)) { assertTrue(v[2] <= .5f); lo = Math.min(lo, v[3]); }
        assertEquals(1, hi, 1e-6);
        assertEquals(0, lo, 1e-6);
    }
}

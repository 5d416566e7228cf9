/*
 * Checks two rule classes directly, without a server. DomainRules' boolean predicates are tested
 * against a reference set of arguments, and FishBehavior.step is tested by age and position for
 * forming, movement, expiry and bite timing, along with its withinBarrier clamp.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TidesRulesTest {
    @Test // DomainRules: only the all-set corner blocks or is ready; any flip turns it off
    void domainRules() {
        assertTrue(DomainRules.blocksExpansion(true, false, true, true, false, false));
        assertTrue(DomainRules.ready(true, true, true, false, false));
        // Flips one argument at a time from the reference sets, so it checks only the neighbouring
        // combinations, not all 64 or 32.
        for (int i = 0; i < 6; i++) {
            boolean[] b = {true, false, true, true, false, false};
            b[i] = !b[i];
            assertFalse(DomainRules.blocksExpansion(b[0], b[1], b[2], b[3], b[4], b[5]));
            // ready takes five arguments, so the sixth pass checks blocksExpansion only.
            if (i == 5) continue;
            boolean[] r = {true, true, true, false, false};
            r[i] = !r[i];
            assertFalse(DomainRules.ready(r[0], r[1], r[2], r[3], r[4]));
        }
    }

    @Test // FishBehavior: forming, speed, expiry, bite spacing, barrier clamp
    void fish() {
        var box = new AABB(-.5, -.5, -.5, .5, .5, .5);
        var o = Vec3.f_82478_;
        var far = new Vec3(5, 0, 0);
        var f = new FishBehavior();
        // At age 6 the fish is still forming, and the very same position object comes back
        // unmoved.
        assertSame(far, f.step(6, far, box, o, 0).position());
        // At age 7 it moves 0.65 toward o from x 5; passing 2 as the last argument lengthens the
        // step to 0.85.
        assertEquals(4.35, f.step(7, far, box, o, 0).position().f_82479_, 1e-9);
        assertEquals(4.15, f.step(7, far, box, o, 2).position().f_82479_, 1e-9);
        // Expiry begins exactly at age 60.
        assertFalse(f.step(59, far, box, o, 0).expired());
        assertTrue(f.step(60, far, box, o, 0).expired());
        // With the fish at o, inside the box, bites land at ages 7 and 21 and at none between, a
        // 14-tick spacing.
        assertTrue(f.step(7, o, box, o, 0).bite());
        for (int a = 8; a < 21; a++) assertFalse(f.step(a, o, box, o, 0).bite(), "age " + a);
        assertTrue(f.step(21, o, box, o, 0).bite());
        // A point 30 above o is pulled back to 26.7 along f_82480_, while one at 10 comes back
        // unchanged.
        assertEquals(26.7, FishBehavior.withinBarrier(new Vec3(0, 30, 0), o).f_82480_, 1e-9);
        assertEquals(10, FishBehavior.withinBarrier(new Vec3(0, 10, 0), o).f_82480_);
    }
}

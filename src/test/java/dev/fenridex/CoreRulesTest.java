/*
 * Pins pure rule functions without starting a game. Rules covers cost, cooldown, mastery,
 * unlocking, first-roll eligibility and the domain radius. CooldownState reads and writes dt_cd_N
 * keys in a bare CompoundTag, and AbilityRouting maps ability ids to slots and migrates legacy
 * ids. Invalid input is expected to yield a fixed value (MAX, false, 0 or the input unchanged)
 * rather than an exception.
 */
package dev.fenridex;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import org.junit.jupiter.api.Test;

class CoreRulesTest {
    /**
     * The value cost, cooldown and mastery are expected to return for an invalid id.
     */
    static final int MAX = Integer.MAX_VALUE;

    // Rules: cost rounding per mode, slot 6 ignores modifiers, invalid ids, unlock boundaries
    @Test void costAndUnlock() {
        // Ability 1 costs 50 in mode 0, rising to 60, 68 and 78 in modes 1 to 3, while mode 4
        // gives 50 again.
        assertArrayEquals(new int[] {50, 60, 68, 78, 50}, new int[] {Rules.cost(1, 0), Rules.cost(1, 1), Rules.cost(1, 2), Rules.cost(1, 3), Rules.cost(1, 4)});
        assertEquals(2600, Rules.cost(6, 3));
        for (int id : new int[] {0, 7, -1}) {
            assertEquals(MAX, Rules.cost(id, 0));
            assertEquals(MAX, Rules.cooldown(id));
            assertEquals(MAX, Rules.mastery(id));
            // Even mastery 1e9 does not unlock an invalid id.
            assertFalse(Rules.unlocked(id, 1e9));
        }
        assertTrue(Rules.unlocked(1, 0));
        assertTrue(Rules.unlocked(2, 15));
        // Thresholds are inclusive: id 2 unlocks at 15 but not at 14.99, and id 6 unlocks at 70
        // but not at 69.99.
        assertFalse(Rules.unlocked(2, 14.99));
        assertTrue(Rules.unlocked(6, 70));
        assertFalse(Rules.unlocked(6, 69.99));
    }

    // Rules: first-roll eligibility and the squared domain radius
    @Test void rollAndInside() {
        // Empty, whitespace-only and a literal pair of quotes all count as no technique. Null, a
        // true second argument or a nonzero third argument refuse the roll.
        assertTrue(Rules.firstRoll("", false, 0));
        assertTrue(Rules.firstRoll(" ", false, 0));
        assertTrue(Rules.firstRoll("\"\"", false, 0));
        assertFalse(Rules.firstRoll(null, false, 0));
        assertFalse(Rules.firstRoll("", true, 0));
        assertFalse(Rules.firstRoll("", false, 1));
        assertFalse(Rules.firstRoll("Disaster Tides", false, 0));
        // 729 (27 squared) is the inclusive limit, and negative, NaN and infinite distances are
        // outside.
        assertTrue(Rules.inside(0) && Rules.inside(729));
        assertFalse(Rules.inside(729.01) || Rules.inside(-1) || Rules.inside(Double.NaN) || Rules.inside(Double.POSITIVE_INFINITY));
    }

    // CooldownState: missing key ready, expiry tick, creative clears, invalid slots, reset
    @Test void cooldowns() {
        CompoundTag t = new CompoundTag();
        assertTrue(CooldownState.ready(t, 1, 0, false));
        // Starting at tick 100 for 100 ticks makes slot 1 ready at 200 but not at 199. A true
        // creative flag reports ready regardless.
        CooldownState.start(t, 1, 100, 100, false);
        assertFalse(CooldownState.ready(t, 1, 199, false));
        assertTrue(CooldownState.ready(t, 1, 200, false));
        assertTrue(CooldownState.ready(t, 1, 150, true));
        // Starting in creative removes the key instead of writing it.
        CooldownState.start(t, 1, 100, 100, true);
        assertFalse(t.m_128441_("dt_cd_1"));
        assertFalse(CooldownState.ready(t, 0, 0, false) || CooldownState.ready(t, 7, 0, true));
        // An out-of-range slot writes nothing.
        CooldownState.start(t, 7, 0, 5, false);
        assertFalse(t.m_128441_("dt_cd_7"));
        for (int i = 1; i <= 6; i++) CooldownState.start(t, i, 0, 5, false);
        CooldownState.reset(t);
        for (int i = 1; i <= 6; i++) assertFalse(t.m_128441_("dt_cd_" + i));
    }

    // AbilityRouting: slot and legacy migration accept only whole ids in range
    @Test void routing() {
        // Ids 10241 to 10246 map to slots 1 to 6. Neighbours, fractions, NaN, infinity and the
        // legacy 241 all give 0.
        assertEquals(1, AbilityRouting.slot(10241));
        assertEquals(6, AbilityRouting.slot(10246));
        for (double d : new double[] {10240, 10247, 10241.5, Double.NaN, Double.POSITIVE_INFINITY, 241}) assertEquals(0, AbilityRouting.slot(d));
        // Whole legacy ids 241 to 246 become 10241 to 10246.
        assertEquals(10241, AbilityRouting.migrateId(241));
        assertEquals(10246, AbilityRouting.migrateId(246));
        // Everything else is returned unchanged, including an id already migrated.
        for (double d : new double[] {240, 247, 241.5, 10241}) assertEquals(d, AbilityRouting.migrateId(d));
    }
}

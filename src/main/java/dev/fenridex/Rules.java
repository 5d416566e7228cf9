/*
 * Holds the fixed tables and formulas for six techniques: mastery gates, energy costs, cooldowns,
 * wind-ups and the domain's limits. Ids run from 1 to 6, and each table is indexed with id - 1.
 * Invalid ids give Integer.MAX_VALUE from mastery, cost and cooldown, so no real mastery or budget
 * can meet them. The low two bits of a request choose options: bit 1 widens the radius and bit 2
 * raises strength, and both add to the cost.
 */
package dev.fenridex;

public final class Rules {
    public static final int FIRST_ID = 10241;
    public static final int LAST_ID = 10246;
    public static final String[] NAMES = {"Brine Lance", "Riptide Step", "Crushing Tide", "Abyssal Vortex", "Maximum: Oceanic Cataclysm", "Horizon of the Captivating Skandha"};

    private static final int[] MASTERY = {0, 15, 30, 40, 50, 70};
    private static final int[] COST = {50, 240, 500, 750, 1500, 2600};
    private static final int[] COOLDOWN = {100, 160, 240, 360, 800, 2400};
    private static final int[] WINDUP = {10, 4, 16, 20, 50, 60};

    public static final double DOMAIN_RADIUS = 27.0D;
    public static final int MAX_FISH = 24;
    public static final int DOMAIN_TICKS = 700;
    public static final int FISH_LIFETIME = 60;
    public static final int FISH_FORM_TICKS = 7;
    public static final int FISH_BITE_INTERVAL = 14;
    public static final int FISH_PASS_TICKS = 7;

    public static boolean valid(int id) { return id >= 1 && id <= 6; }
    /**
     * Example: id 4 needs mastery 40; id 7 gives MAX_VALUE, which unlocked also rejects through
     * valid.
     */
    public static int mastery(int id) { return valid(id) ? MASTERY[id - 1] : Integer.MAX_VALUE; }
    public static boolean unlocked(int id, double actualMastery) { return valid(id) && actualMastery >= mastery(id); }
    /**
     * Technique 6 ignores every option bit. For the others, bits above the low two are dropped, so
     * a request of 7 becomes mode 3.
     */
    public static int mode(int id, int requested) { return id == 6 ? 0 : requested & 3; }
    public static int cost(int id, int requested) {
        if (!valid(id)) return Integer.MAX_VALUE;
        int m = mode(id, requested);
        // Mode bit 1 adds 20%, bit 2 adds 35%; the result is rounded up.
        int percent = 100 + ((m & 1) != 0 ? 20 : 0) + ((m & 2) != 0 ? 35 : 0);
        // Example: id 1 with mode 2 gives 50 * 135 = 6750, then (6750 + 99) / 100 = 68, which
        // rounds 67.5 up.
        return (COST[id - 1] * percent + 99) / 100;
    }
    public static int cooldown(int id) { return valid(id) ? COOLDOWN[id - 1] : Integer.MAX_VALUE; }
    /**
     * Has no valid check, so callers must pass an id from 1 to 6.
     */
    public static int windup(int id) { return WINDUP[id - 1]; }
    /**
     * Reads the raw request, not mode, so the bit is honoured even for id 6.
     */
    public static double strength(int requested) { return (requested & 2) != 0 ? 1.35D : 1.0D; }
    /**
     * Example: with bit 2 set and mastery 2.0, the result is 31 * 1.35 * 2.0 = 83.7.
     */
    public static float cataclysmDamage(int requested, double mastery) { return (float) (31.0D * strength(requested) * mastery); }
    public static double radius(int requested) { return (requested & 1) != 0 ? 1.30D : 1.0D; }

    public static boolean firstRoll(String technique, boolean rolled, int roll) {
        // A null technique never counts. Only a player not yet rolled, with roll 0 and a blank or
        // literally quoted-empty technique, qualifies.
        return !rolled && technique != null && (technique.isBlank() || technique.equals("\"\"")) && roll == 0;
    }
    // Takes a squared distance and compares it against the squared domain radius.
    public static boolean inside(double dSqr) { return Double.isFinite(dSqr) && dSqr >= 0.0D && dSqr <= DOMAIN_RADIUS * DOMAIN_RADIUS; }

    private Rules() {}
}

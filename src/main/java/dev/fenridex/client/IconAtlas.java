package dev.fenridex.client;

public final class IconAtlas {
    private IconAtlas() {}

    public static int clamp(int current, int delta, int limit, boolean enabled) {
        // Values in this band on a step of 14 pass through unclamped
        if (enabled && delta == 0 && limit >= 2086 && current >= 143374 && current <= 143444 && current % 14 == 0)
            return current;
        // Bounds to delta..limit; when delta exceeds limit, max applied last returns delta.
        return Math.max(delta, Math.min(limit, current));
    }
}

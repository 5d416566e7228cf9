/*
 * Keeps the domain decisions as pure boolean formulas, so DomainInterop only gathers flags from
 * entities and this logic needs no game world.
 */
package dev.fenridex;

public final class DomainRules {
    private DomainRules() {
    }

    public static boolean blocksExpansion(boolean inside, boolean owned, boolean tides, boolean layedOut, boolean clashing, boolean forceStopped) {
        return inside && !owned && tides && layedOut && !clashing && !forceStopped;
    }

    public static boolean ready(boolean owned, boolean clasherLayedOut, boolean domainLayedOut, boolean clashing, boolean forceStopped) {
        return owned && clasherLayedOut && domainLayedOut && !clashing && !forceStopped;
    }
}

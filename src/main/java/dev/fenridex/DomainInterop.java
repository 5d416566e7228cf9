/*
 * Reads Cursed Fate domain entities (owner, tags, distance) and reduces them to booleans that
 * DomainRules decides on. The owner is kept as a UUID string under CurrentDomainOwner.
 * blocksExpansion asks whether any live domain near a point stops a new expansion there. ready
 * asks whether a clasher may engage a given domain.
 */
package dev.fenridex;

import cursedfate.entity.DomainExpansionEntityEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DomainInterop {
    /**
     * Domain id the owner must carry in its DomainID tag for tidesDomain to count the domain as
     * this technique's.
     */
    public static final String ID = "horizon_of_the_captivating_skandha";

    private DomainInterop() {
    }

    public static boolean ownedBy(Entity domain, Entity candidate) {
        return domain.getPersistentData().m_128461_("CurrentDomainOwner").equals(candidate.m_20149_());
    }

    public static boolean tidesDomain(DomainExpansionEntityEntity domain) {
        if (!(domain.m_9236_() instanceof ServerLevel level)) return false;
        try {
            // A malformed owner string makes UUID.fromString throw, which the catch turns into
            // false. An owner not found in this level gives null, which is also false.
            var owner = level.m_8791_(UUID.fromString(domain.getPersistentData().m_128461_("CurrentDomainOwner")));
            return owner != null && ID.equals(owner.getPersistentData().m_128461_("DomainID"));
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    public static boolean blocksExpansion(LevelAccessor level, double x, double y, double z, Entity expander) {
        if (level.m_5776_()) return false;
        Vec3 point = new Vec3(x, y, z);
        // The box grown by 28 around the point only narrows the candidates. Rules.inside then
        // applies the real test to each domain's distance from the point.
        for (var domain : level.m_6443_(DomainExpansionEntityEntity.class, new AABB(point, point).m_82400_(28), Entity::m_6084_)) {
            var data = domain.getPersistentData();
            // The tides flag holds when the domain's owner uses this technique or the expander has
            // it equipped. A null expander can never own or be equipped. The first blocking domain
            // ends the search.
            if (DomainRules.blocksExpansion(Rules.inside(domain.m_20238_(point)), expander != null && ownedBy(domain, expander),
                    tidesDomain(domain) || expander != null && FateBridge.equipped(expander), data.m_128471_("DomainLayedOut"),
                    data.m_128471_("DomainClashing"), data.m_128471_("forcestopdomain")))
                return true;
        }
        return false;
    }

    public static boolean ready(Entity domain, Entity clasher) {
        var data = domain.getPersistentData();
        // The clasher must own the domain, and both must be laid out, with no clash or force-stop
        // flagged on the domain.
        return DomainRules.ready(ownedBy(domain, clasher), clasher.getPersistentData().m_128471_("DomainLayedOut"), data.m_128471_("DomainLayedOut"),
                data.m_128471_("DomainClashing"), data.m_128471_("forcestopdomain"));
    }
}

// Stand-in for Cursed Fate 1.0.39: starts a domain expansion at the caster.
package cursedfate.procedures;

import cursedfate.CursedfateMod;
import cursedfate.entity.DomainClashingEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StartDomainExpansionProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel level)) return;
        DomainExpansionEntityEntity domain = new DomainExpansionEntityEntity(CursedfateMod.DOMAIN_EXPANSION_ENTITY.get(), level);
        domain.moveTo(x, y, z);
        domain.getPersistentData().m_128359_("CurrentDomainOwner", entity.m_20149_());
        entity.getPersistentData().m_128379_("DomainOpening", true);
        level.m_7967_(domain);
        Vec3 at = new Vec3(x, y, z);
        // Another caster's domain still opening within 27 blocks starts a clash.
        level.m_6443_(DomainExpansionEntityEntity.class, new AABB(at, at).m_82400_(27), o -> o != domain && o.m_6084_() && o.m_20238_(at) <= 27 * 27
                && !o.getPersistentData().m_128471_("DomainLayedOut") && !o.getPersistentData().m_128471_("DomainClashing")
                && o.owner() != null && !o.owner().m_20148_().equals(entity.m_20148_()))
                .stream().findFirst().ifPresent(o -> DomainClashingEntityEntity.start(level, domain, entity, o, o.owner()));
    }
}

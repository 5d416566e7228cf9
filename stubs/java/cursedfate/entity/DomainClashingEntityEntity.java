// Stand-in for Cursed Fate 1.0.39: the marker between two clashing domains; the clash ends when a side leaves.
package cursedfate.entity;

import cursedfate.CursedfateMod;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class DomainClashingEntityEntity extends LivingEntity {
    private final List<Entity> sides = new ArrayList<>();

    public DomainClashingEntityEntity(EntityType<? extends DomainClashingEntityEntity> type, Level level) { super(type, level); }

    @Override public boolean m_6469_(DamageSource source, float amount) { return false; }

    public static void start(ServerLevel level, Entity domain, Entity caster, Entity rivalDomain, Entity rival) {
        DomainClashingEntityEntity clash = new DomainClashingEntityEntity(CursedfateMod.DOMAIN_CLASHING_ENTITY.get(), level);
        clash.sides.addAll(List.of(domain, caster, rivalDomain, rival));
        clash.flag(true);
        caster.getPersistentData().m_128347_("DomainDamage", 0);
        rival.getPersistentData().m_128347_("DomainDamage", 0);
        clash.moveTo((caster.m_20185_() + rival.m_20185_()) / 2, (caster.m_20186_() + rival.m_20186_()) / 2, (caster.m_20189_() + rival.m_20189_()) / 2);
        level.m_7967_(clash);
    }

    private void flag(boolean clashing) { sides.forEach(side -> side.getPersistentData().m_128379_("DomainClashing", clashing)); }

    // A side leaves when it is gone or dead, or no longer clashing.
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (sides.stream().anyMatch(side -> !side.m_6084_() || !side.getPersistentData().m_128471_("DomainClashing"))) {
            flag(false);
            m_146870_();
        }
    }
}

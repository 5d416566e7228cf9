// Stand-in for Cursed Fate 1.0.39: whether a laid-out domain stands within 27 blocks of a point.
package cursedfate.procedures;

import cursedfate.entity.DomainExpansionEntityEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ReturnPlayerNearAOpenedDomainProcedure {
    public static boolean execute(LevelAccessor world, double x, double y, double z) {
        Vec3 at = new Vec3(x, y, z);
        return !world.m_6443_(DomainExpansionEntityEntity.class, new AABB(at, at).m_82400_(27),
                d -> d.m_6084_() && d.m_20238_(at) <= 27 * 27 && d.getPersistentData().m_128471_("DomainLayedOut")).isEmpty();
    }
}

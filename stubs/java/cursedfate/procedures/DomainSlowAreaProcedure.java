// Stand-in for Cursed Fate 1.0.39: slows every living entity within 27 blocks of an opening domain.
package cursedfate.procedures;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DomainSlowAreaProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        Vec3 at = new Vec3(x, y, z);
        for (LivingEntity e : world.m_6443_(LivingEntity.class, new AABB(at, at).m_82400_(27), o -> o.m_20238_(at) <= 27 * 27))
            e.m_20256_(e.m_20184_().m_82490_(0.5));
    }
}

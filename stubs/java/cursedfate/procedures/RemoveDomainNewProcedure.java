// Stand-in for Cursed Fate 1.0.39: puts back the blocks of the entity's domain standing at a point.
package cursedfate.procedures;

import cursedfate.entity.DomainExpansionEntityEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RemoveDomainNewProcedure {
    public static void execute(LevelAccessor world, Entity entity, double x, double y, double z) {
        if (entity == null) return;
        Vec3 at = new Vec3(x, y, z);
        world.m_6443_(DomainExpansionEntityEntity.class, new AABB(at, at).m_82400_(1),
                d -> d.getPersistentData().m_128461_("CurrentDomainOwner").equals(entity.m_20149_())).forEach(DomainExpansionEntityEntity::restore);
    }
}

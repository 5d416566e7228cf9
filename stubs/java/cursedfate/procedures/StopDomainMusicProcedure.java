// Stand-in for Cursed Fate 1.0.39: stops a domain entity's music.
package cursedfate.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StopDomainMusicProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity != null) entity.getPersistentData().m_128379_("DomainMusicStopped", true);
    }
}

// Stand-in for Cursed Fate 1.0.39: clears a domain owner's opening, layout and clash flags.
package cursedfate.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class RemoveDomainRestProcedure {
    public static void execute(LevelAccessor world, Entity entity, double x, double y, double z) {
        if (entity == null) return;
        for (String flag : new String[] {"DomainOpening", "DomainLayedOut", "DomainClashing"}) entity.getPersistentData().m_128379_(flag, false);
    }
}

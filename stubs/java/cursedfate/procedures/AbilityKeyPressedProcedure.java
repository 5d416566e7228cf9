// Stand-in for Cursed Fate 1.0.39: an ability key press: chooses the key's bound ability and casts.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.world.entity.Entity;

public class AbilityKeyPressedProcedure {
    public static void execute(Entity entity, double key) {
        if (entity == null) return;
        var vars = CursedfateModVariables.of(entity);
        vars.AbilityToCast = vars.number("AbilityNum" + (int) key);
        vars.syncPlayerVariables(entity);
        AbilitysProcedure.execute(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity);
    }
}

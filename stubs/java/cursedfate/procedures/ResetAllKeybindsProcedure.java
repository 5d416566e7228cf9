// Stand-in for Cursed Fate 1.0.39: unbinds all 22 ability keys.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.world.entity.Entity;

public class ResetAllKeybindsProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        var vars = CursedfateModVariables.of(entity);
        for (int i = 1; i <= 22; i++) vars.set("AbilityNum" + i, 0d);
        vars.syncPlayerVariables(entity);
    }
}

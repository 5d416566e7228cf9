// Stand-in for Cursed Fate 1.0.39: opens the Innate menu.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.world.entity.Entity;

public class OpenInnateMenuProcedure {
    public static void execute(Entity entity) {
        if (entity == null) return;
        var vars = CursedfateModVariables.of(entity);
        vars.Menu = "Innate";
        vars.InnateMenuOpened = true;
        vars.syncPlayerVariables(entity);
    }
}

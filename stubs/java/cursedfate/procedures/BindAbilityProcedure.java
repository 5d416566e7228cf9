// Stand-in for Cursed Fate 1.0.39: binds an Innate menu slot's ability to a key (a locked slot, id 7, is only chosen).
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.world.entity.Entity;

public class BindAbilityProcedure {
    public static void execute(Entity entity, double slot, double key) {
        if (entity == null) return;
        var vars = CursedfateModVariables.of(entity);
        vars.AbilityToBind = vars.number("MenuAbilitySlotId" + (int) slot);
        if (vars.AbilityToBind != 7) {
            vars.set("AbilityNum" + (int) key, vars.AbilityToBind);
            vars.set("AbilityChantFlow" + (int) key, vars.number("GuiAbilityFlowChant" + (int) slot));
        }
        vars.syncPlayerVariables(entity);
    }
}

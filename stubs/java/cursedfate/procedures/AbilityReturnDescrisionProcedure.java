// Stand-in for Cursed Fate 1.0.39: a description line of the ability chosen in the menu.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;
import net.minecraft.world.entity.Entity;

public class AbilityReturnDescrisionProcedure {
    // Line 1: the menu description of the slot holding the chosen ability; no further lines.
    public static String execute(Entity entity, double line) {
        if (entity == null || line != 1) return "";
        var vars = CursedfateModVariables.of(entity);
        for (int i = 1; i <= 6; i++)
            if (vars.AbilityToBind != 0 && vars.number("MenuAbilitySlotId" + i) == vars.AbilityToBind) return (String) vars.get("AbilityMenuDescribsion" + i);
        return "";
    }
}

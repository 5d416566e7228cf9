// Stand-in for Cursed Fate 1.0.39: its own ability casting, run when an ability key is pressed.
package cursedfate.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AbilitysProcedure {
    // The stand-in has no native abilities: AbilityToCast is left to whoever handles its id.
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}

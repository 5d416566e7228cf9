// Stand-in for Cursed Fate 1.0.39: the ResetCooldown command, zeroing the named player's ability cooldowns.
package cursedfate.procedures;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import cursedfate.network.CursedfateModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;

public class ResetCooldownProcedure {
    public static void execute(CommandContext<CommandSourceStack> arguments) throws CommandSyntaxException {
        Entity target = EntityArgument.m_91452_(arguments, "name");
        var vars = CursedfateModVariables.of(target);
        for (int i = 1; i <= 22; i++) vars.set("abilitycooldown" + i, 0d);
        vars.syncPlayerVariables(target);
    }
}

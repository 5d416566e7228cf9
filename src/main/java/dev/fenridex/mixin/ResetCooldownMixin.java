/*
 * After the native reset-cooldown command finishes, also clears this pack's cooldowns for the
 * targeted player through FateBridge.
 */
package dev.fenridex.mixin;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.fenridex.FateBridge;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "cursedfate.procedures.ResetCooldownProcedure", remap = false)
public class ResetCooldownMixin {
    /**
     * TAIL runs only when the native method reaches its final return, so an earlier exit skips
     * this reset.
     */
    @Inject(method = "execute(Lcom/mojang/brigadier/context/CommandContext;)V", at = @At("TAIL"), remap = false, require = 1)
    private static void fenridex$reset(CommandContext<CommandSourceStack> ctx, CallbackInfo ci) {
        try {
            // Resolves the same "name" argument the command was given. Targets that are not server
            // players are ignored.
            var target = EntityArgument.m_91452_(ctx, "name");
            if (target instanceof ServerPlayer player) FateBridge.resetCooldowns(player);
        } catch (CommandSyntaxException failure) {
            // The handler cannot declare the checked exception, so it is wrapped in an unchecked
            // one.
            throw new IllegalStateException("Native reset cooldown target could not be resolved", failure);
        }
    }
}

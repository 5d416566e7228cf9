/*
 * Runs this pack's ability routing after the native ability procedure finishes, and only for
 * server-side players.
 */
package dev.fenridex.mixin;

import dev.fenridex.AbilityRouting;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "cursedfate.procedures.AbilitysProcedure", remap = false)
public class AbilityDispatchMixin {
    /**
     * RETURN hooks every exit of the native method, so dispatch always follows whatever it did.
     * require = 1 makes loading fail if no exit is found.
     */
    @Inject(method = "execute", at = @At("RETURN"), remap = false, require = 1)
    private static void fenridex$cast(LevelAccessor level, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity instanceof ServerPlayer player) AbilityRouting.dispatch(player);
    }
}

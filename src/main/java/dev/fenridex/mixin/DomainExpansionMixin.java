/*
 * Stops the native expansion-start procedure before it runs whenever DomainInterop.blocksExpansion
 * rejects the casting entity at that position.
 */
package dev.fenridex.mixin;

import dev.fenridex.DomainInterop;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "cursedfate.procedures.StartDomainExpansionProcedure", remap = false)
public final class DomainExpansionMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void preventLateExpansion(LevelAccessor level, double x, double y, double z,
                                             Entity entity, CallbackInfo ci) {
        // A null entity is left to the native procedure. Cancelling at HEAD skips the whole native
        // body.
        if (entity != null && DomainInterop.blocksExpansion(level, x, y, z, entity)) ci.cancel();
    }
}

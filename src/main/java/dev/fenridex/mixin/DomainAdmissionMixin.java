/*
 * Forces the native procedure's boolean result to true wherever DomainInterop.blocksExpansion
 * reports a block at the given position. Otherwise the native check runs unchanged.
 */
package dev.fenridex.mixin;

import dev.fenridex.DomainInterop;

import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "cursedfate.procedures.ReturnPlayerNearAOpenedDomainProcedure", remap = false)
public final class DomainAdmissionMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void completedTidesBarrier(LevelAccessor level, double x, double y, double z,
                                              CallbackInfoReturnable<Boolean> cir) {
        // The procedure receives no entity, so null is passed and the decision rests on position
        // alone.
        if (DomainInterop.blocksExpansion(level, x, y, z, null)) cir.setReturnValue(true);
    }
}

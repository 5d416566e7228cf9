/*
 * Supplies this pack's ability descriptions to the native description procedure when an equipped
 * player is in the Innate menu. The procedure is asked for one line at a time. The hook maps the
 * selected ability and the requested line onto a fixed text table and returns that text instead of
 * the native text. In every other case the native procedure answers as usual.
 */
package dev.fenridex.mixin;

import cursedfate.network.CursedfateModVariables;

import dev.fenridex.FateBridge;
import dev.fenridex.Rules;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "cursedfate.procedures.AbilityReturnDescrisionProcedure", remap = false)
public final class DescriptionMixin {
    /**
     * Six rows, one per ability starting at Rules.FIRST_ID. Each row holds seven lines: a title
     * followed by six body lines.
     */
    @Unique private static final String[][] fenridex$descriptions = {
        {"BRINE LANCE","Compress the sea into a piercing water jet.","Chant: +35% damage. Flow: wider jet.","Both: a wider, empowered piercing lance.","50 / 60 Flow / 68 Chant / 78 both CE.","5s cooldown. Aim before release.","Mastery 0. Pierces enemies; stops at walls."},
        {"RIPTIDE STEP","Surf forward and strike enemies in your path.","Chant: stronger impact and brief resistance.","Flow: longer, faster dash. Both: combines them.","240 / 288 Flow / 324 Chant / 372 both CE.","8s cooldown. Your dash stops at walls.","Mastery 15. Works on land and in water."},
        {"CRUSHING TIDE","Sweep a broad, curling breaker forward.","The wave damages and knocks enemies back.","Chant: +35% damage. Flow: wider wave.","Both: empowered, wide breaker.","500 CE base. 12s cooldown.","Mastery 30. Does not destroy terrain."},
        {"ABYSSAL VORTEX","Create a whirlpool where you aim, up to 18m.","Draw enemies inward, then erupt upward.","Chant: +35% damage. Flow: larger pull area.","Both: wider, empowered vortex.","750 CE base. 18s cooldown.","Mastery 40. Pull lasts 3.5 seconds."},
        {"MAXIMUM: OCEANIC CATACLYSM","Gather a huge sphere, then launch it forward.","The sphere detonates into a crushing surge.","Chant: +35% damage. Flow: larger blast.","Both: an empowered, wider tidal detonation.","1,500 CE base. 2.5s charge. 40s cooldown.","Mastery 50. Walls block blast damage."},
        {"HORIZON OF THE CAPTIVATING SKANDHA","Death Swarm reaches the full 27-block domain.","Fish pursue and bite repeatedly for 3 seconds.","Clashes and anti-domain techniques stop hits.","2,600 CE + upkeep. 35s after opening.","120s cooldown. Press again to close.","Mastery 70. No chant or flow variations."}
    };

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void describe(Entity entity, double number, CallbackInfoReturnable<String> cir) {
        if (entity == null || !FateBridge.equipped(entity)) return;
        CursedfateModVariables.PlayerVariables vars = FateBridge.vars(entity);
        // Converts the bound ability id to a row index. For example, an AbilityToBind of FIRST_ID
        // + 2 selects the third row.
        int ability = (int) vars.AbilityToBind - Rules.FIRST_ID;
        // Lines are requested from 1, so number 1 reads column 0, which is the title.
        int line = (int) number - 1;
        // Outside the Innate menu, or past the six rows, nothing is set and the native text is
        // used.
        if ("Innate".equals(vars.Menu) && ability >= 0 && ability < 6) {
            // Setting a return value cancels the native body. Lines outside 0 to 6 come back
            // empty. The title is white and bold. Body lines are white, with the words Chant and
            // Flow recoloured and each followed by a code that restores white.
            cir.setReturnValue(line < 0 || line >= 7 ? "" :
                    line == 0 ? "§f§l" + fenridex$descriptions[ability][line]
                    : "§f" + fenridex$descriptions[ability][line]
                    .replace("Chant", "§dChant§f").replace("Flow", "§9Flow§f"));
        }
    }
}

/*
 * Adapter to Cursed Fate's per-player variables capability. It equips Disaster Tides and rebuilds
 * the ability menu, whose numbered public fields are read and written by reflection. It also
 * charges cursed energy, mirrors CooldownState cooldowns into the slot fields, and answers combat
 * questions: whether a target is an enemy and whether it is shielded from a domain. equip, menu,
 * pay and cooldown end by syncing the variables to the client. Most methods return early or give
 * false when the capability is missing.
 */
package dev.fenridex;

import cursedfate.entity.DomainClashingEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.ResetAllKeybindsProcedure;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public final class FateBridge {
    public static final String NAME = "Disaster Tides";

    /**
     * Null when the entity lacks the capability; callers must check.
     */
    public static CursedfateModVariables.PlayerVariables vars(Entity entity) {
        return entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY).orElse(null);
    }

    public static boolean equipped(Entity entity) {
        var vars = vars(entity);
        return vars != null && NAME.equals(vars.Technique);
    }

    /**
     * Writes a public field by name. A missing or unwritable field becomes an
     * IllegalStateException naming the field, so a layout mismatch fails at once.
     */
    public static void set(Object vars, String field, Object value) {
        try {
            vars.getClass().getField(field).set(vars, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cursed Fate 1.0.39 ABI: " + field, e);
        }
    }

    public static void equip(ServerPlayer player) {
        // An existing session is cleaned up first, so re-equipping starts fresh.
        if (equipped(player)) Abilities.cleanup(player);
        var vars = vars(player);
        if (vars == null) return;
        ResetAllKeybindsProcedure.execute(player);
        resetCooldowns(player);
        // Mastery and XP go back to 0 before the menu is rebuilt, so only entries unlocked at
        // mastery 0 open.
        vars.InnateMastery = 0;
        vars.InnateMasteryXp = 0;
        vars.Technique = NAME;
        vars.PresetSwich = false;
        vars.AbilityToCast = 0;
        menu(player);
        vars.syncPlayerVariables(player);
    }

    public static void menu(ServerPlayer player) {
        var vars = vars(player);
        if (vars == null) return;
        // AbilityRouting.migrate runs before any slot field below is read.
        AbilityRouting.migrate(player);
        // Menu entries 1 to 6. An unlocked entry gets id BASE + i and flow/chant value 3, except
        // entry 6, which gets 0. A locked entry gets 7, a flow/chant of 0 and a description naming
        // the mastery it needs.
        for (int i = 1; i <= 6; i++) {
            boolean open = Rules.unlocked(i, vars.InnateMastery);
            set(vars, "MenuAbilitySlotId" + i, open ? AbilityRouting.BASE + i : 7d);
            set(vars, "AbilityMenuDescribsion" + i, Rules.NAMES[i - 1] + (open ? "" : " | Requires Mastery " + Rules.mastery(i)));
            set(vars, "GuiAbilityFlowChant" + i, open && i != 6 ? 3d : 0d);
        }
        // Scans all 22 bound slots. Ids outside this technique's range are left alone. A locked
        // ability is unbound by setting 0, and LAST_ID never gets chant/flow 3.
        for (int slot = 1; slot <= 22; slot++)
            try {
                int ability = (int) vars.getClass().getField("AbilityNum" + slot).getDouble(vars);
                if (ability < Rules.FIRST_ID || ability > Rules.LAST_ID) continue;
                boolean open = Rules.unlocked(ability - AbilityRouting.BASE, vars.InnateMastery);
                if (!open) set(vars, "AbilityNum" + slot, 0d);
                set(vars, "AbilityChantFlow" + slot, open && ability != Rules.LAST_ID ? 3d : 0d);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        // Stores the mastery this menu was built for, which the tick handler compares to detect a
        // change.
        player.getPersistentData().m_128405_("dt_menu_mastery", (int) vars.InnateMastery);
        // Clearing the request stops the tick handler from rebuilding again on the next tick.
        vars.InnateMenuOpened = false;
        vars.syncPlayerVariables(player);
    }

    public static boolean disabled(Player player) {
        // A player that is not alive, or where m_5833_ holds, is disabled. So is a player with any
        // of the four listed effects; an effect not in the registry is skipped.
        if (!player.m_6084_() || player.m_5833_()) return true;
        for (String id : new String[] {"ability_disable", "burnout", "stun", "domain_clash_mini_game"}) {
            var effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cursedfate", id));
            if (effect != null && player.m_21023_(effect)) return true;
        }
        return false;
    }

    public static int mode(Player player) {
        var vars = vars(player);
        // Packs two flags into bits: Flow gives 1 and Chant gives 2, so both give 3. Neither flag,
        // or a missing capability, gives 0.
        return vars == null ? 0 : (vars.Flow ? 1 : 0) | (vars.Chant ? 2 : 0);
    }

    public static boolean pay(ServerPlayer player, int cost) {
        var vars = vars(player);
        if (vars == null) return false;
        // When m_7500_ holds, no energy is checked or taken. Otherwise, e.g. energy 40 against
        // cost 50 is refused with a message and nothing changes.
        if (!player.m_7500_() && vars.CursedEnegry < cost) {
            tell(player, "Requires " + cost + " cursed energy.");
            return false;
        }
        if (!player.m_7500_()) vars.CursedEnegry -= cost;
        vars.syncPlayerVariables(player);
        return true;
    }

    public static boolean ready(ServerPlayer player, int slot) {
        // Readiness is judged from the persistent data against the level's game time, with the
        // world's NoCooldown option passed through.
        return CooldownState.ready(player.getPersistentData(), slot, player.m_9236_().m_46467_(),
                CursedfateModVariables.MapVariables.get(player.m_9236_()).NoCooldown);
    }

    public static void cooldown(ServerPlayer player, int slot) {
        int ticks = Rules.cooldown(slot);
        boolean noCooldown = CursedfateModVariables.MapVariables.get(player.m_9236_()).NoCooldown;
        CooldownState.start(player.getPersistentData(), slot, player.m_9236_().m_46467_(), ticks, noCooldown);
        var vars = vars(player);
        if (vars == null) return;
        // Shows the cooldown in seconds on each bound slot holding this ability: ticks / 20, so
        // 100 ticks shows 5.0. Slot 6 always shows 0.5, and NoCooldown shows 0.
        for (int i = 1; i <= 22; i++)
            try {
                if (vars.getClass().getField("AbilityNum" + i).getDouble(vars) == AbilityRouting.BASE + slot)
                    set(vars, "abilitycooldown" + i, noCooldown ? 0d : slot == 6 ? 0.5d : ticks / 20d);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        vars.syncPlayerVariables(player);
    }

    public static void resetCooldowns(ServerPlayer player) {
        CooldownState.reset(player.getPersistentData());
        Abilities.cancelCast(player);
        var vars = vars(player);
        // AbilityToCast is cleared only while this technique is equipped.
        if (vars != null && equipped(player)) {
            vars.AbilityToCast = 0;
            vars.syncPlayerVariables(player);
        }
    }

    public static float damage(Player player, float base) {
        var vars = vars(player);
        // Output is clamped to 0..100 and adds 0.6% per point, so damage runs from 1x to 1.6x. For
        // example, base 10 with Output 50 gives 10 * 1.3 = 13.
        return base * (1 + (float) Math.min(100, Math.max(0, vars == null ? 0 : vars.Output)) * 0.006f);
    }

    public static DamageSource innate(LivingEntity source) {
        // Looks up Cursed Fate's innate damage type in the level's registry and credits the given
        // entity as the cause.
        return new DamageSource(source.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("cursedfate", "innate"))), source);
    }

    public static boolean enemy(Player player, LivingEntity target) {
        // Cheap exclusions come first: self, targets not alive, allies per m_7307_, and armor
        // stands.
        if (target == player || !target.m_6084_() || target.m_7307_(player) || target instanceof ArmorStand) return false;
        // Domain and clash entities, and any entity type tagged cursedfate:abilitymob, are never
        // targets.
        if (target instanceof DomainExpansionEntityEntity || target instanceof DomainClashingEntityEntity
                || target.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, new ResourceLocation("cursedfate", "abilitymob"))))
            return false;
        // A tamable animal whose owner id equals the player's id is spared.
        if (target instanceof TamableAnimal pet && player.m_20148_().equals(pet.m_21805_())) return false;
        // This class is matched only by name and probed through reflection. It is spared only if
        // ownedBy returns true for this player and ritual does not. If a method is missing or
        // fails, it stays attackable.
        if (target.getClass().getName().equals("dev.tenshadows.ShadowEntity"))
            try {
                if (Boolean.TRUE.equals(target.getClass().getMethod("ownedBy", Entity.class).invoke(target, player))
                        && !Boolean.TRUE.equals(target.getClass().getMethod("ritual").invoke(target))) return false;
            } catch (ReflectiveOperationException ignored) {
                // Unknown ownership stays attackable.
            }
        // Non-players are enemies at this point. Another player counts only if neither m_7500_ nor
        // m_5833_ holds and m_7099_ allows it.
        return !(target instanceof Player other) || !other.m_7500_() && !other.m_5833_() && player.m_7099_(other);
    }

    /**
     * Either listed effect shields the target; without them, the DomainClashing tag decides.
     */
    public static boolean protectedFromDomain(LivingEntity target) {
        for (String id : new String[] {"simple_domain", "domain_amplification"}) {
            var effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("cursedfate", id));
            if (effect != null && target.m_21023_(effect)) return true;
        }
        return target.getPersistentData().m_128471_("DomainClashing");
    }

    public static void tell(ServerPlayer player, String message) {
        // Passing true shows the text above the hotbar rather than in chat.
        player.m_5661_(Component.m_237113_(message), true);
    }
}

/*
 * Forge handlers that drive the technique on the server. While Disaster Tides is equipped, each
 * player tick refreshes the menu, runs a queued ability and ticks active abilities. One cleanup
 * runs once it is removed. Login may roll the technique and then rebuilds the menu. Logout, death,
 * dimension travel and server stop release ability state. A clone carries PlayerPersisted over,
 * and a command equips the technique.
 */
package dev.fenridex;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = FenriDex.ID)
public final class Events {
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, in the END phase and only for server players.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        var vars = FateBridge.vars(player);
        if (vars == null) return;
        if (FateBridge.equipped(player)) {
            // Rebuilds when the menu was opened or when mastery differs from the value menu last
            // stored under dt_menu_mastery.
            if (vars.InnateMenuOpened || player.getPersistentData().m_128451_("dt_menu_mastery") != (int) vars.InnateMastery)
                FateBridge.menu(player);
            int ability = (int) vars.AbilityToCast;
            if (ability >= Rules.FIRST_ID && ability <= Rules.LAST_ID) {
                // Cleared before casting, so a queued request fires only once. Subtracting
                // AbilityRouting.BASE turns the id into a slot number.
                vars.AbilityToCast = 0;
                Abilities.cast(player, ability - AbilityRouting.BASE);
            }
            // Reapplied every 20 ticks with a 45-tick duration, so the effect doesn't lapse
            // between refreshes while the condition holds.
            if (player.m_20069_() && player.f_19797_ % 20 == 0)
                player.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 45, 0, false, false));
            // dt_equipped marks an active session. Once the technique is gone, the else branch
            // cleans up and removes the flag, so cleanup runs a single time.
            player.getPersistentData().m_128379_("dt_equipped", true);
            Abilities.tick(player);
        } else if (player.getPersistentData().m_128471_("dt_equipped")) {
            Abilities.cleanup(player);
            player.getPersistentData().m_128473_("dt_equipped");
        }
    }

    /**
     * HIGHEST priority lets the roll and equip finish before the LOWEST login handler rebuilds the
     * menu.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void randomTechnique(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        var vars = FateBridge.vars(player);
        if (vars == null) return;
        var persisted = player.getPersistentData().m_128469_("PlayerPersisted");
        boolean rolled = persisted.m_128471_("dt_rolled");
        // The old dt_rolled value goes to Rules.firstRoll, and true is stored whatever the
        // outcome. The compound is written back so the change is kept.
        persisted.m_128379_("dt_rolled", true);
        player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        // Rules.firstRoll gets the current technique, the old flag and a random draw with bound
        // 13.
        if (Rules.firstRoll(vars.Technique, rolled, player.m_217043_().m_188503_(13)))
            FateBridge.equip(player);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        player.getPersistentData().m_128473_("dt_domain");
        if (FateBridge.equipped(player)) FateBridge.menu(player);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Without this copy the new entity after respawn would lose PlayerPersisted, including
        // dt_rolled.
        var old = event.getOriginal().getPersistentData();
        if (old.m_128441_("PlayerPersisted"))
            event.getEntity().getPersistentData().m_128365_("PlayerPersisted", old.m_128469_("PlayerPersisted").m_6426_());
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) Abilities.cleanup(player);
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) Abilities.cleanup(player);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void travel(EntityTravelToDimensionEvent event) {
        // LOWEST priority lets other handlers cancel the trip first. A cancelled trip keeps the
        // abilities running.
        if (!event.isCanceled() && event.getEntity() instanceof ServerPlayer player) Abilities.cleanup(player);
    }

    @SubscribeEvent
    public static void stop(ServerStoppedEvent event) {
        Abilities.clear();
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void commands(RegisterCommandsEvent event) {
        // The predicate with level 2 guards the command. The bare form equips the caller, and the
        // player-argument form equips the named player.
        TechniqueCommandTree.register(event.getDispatcher(), source -> source.m_6761_(2),
                context -> {
                    FateBridge.equip(context.getSource().m_81375_());
                    return 1;
                },
                Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> {
                            FateBridge.equip(EntityArgument.m_91474_(context, "player"));
                            return 1;
                        }));
    }
}

package dev.fenridex;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.AbilityKeyPressedProcedure;
import cursedfate.procedures.BindAbilityProcedure;

import host.Host;
import host.Launch;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeEach;

/** A fresh integrated server and client per test, started the way the example host starts them. */
abstract class Game {
    MinecraftServer server;
    ServerPlayer alex;

    @BeforeEach
    void start() {
        server = Launch.start();
        Host.LOG.clear();
        alex = join("Alex");
    }

    /** Joins a player and blanks the technique its first-login roll (1 in 13) may have given, so tests start from a known state. */
    static ServerPlayer join(String name) {
        ServerPlayer player = Launch.join(name);
        if (FateBridge.equipped(player)) {
            vars(player).Technique = "";
            vars(player).syncPlayerVariables(player);
        }
        return player;
    }

    /** Equips by the console's command, then gives cursed energy and mastery (menu rebuilt on the next tick). */
    ServerPlayer equip(ServerPlayer player, double energy, double mastery) throws Exception {
        server.runCommand(server.createCommandSourceStack(), "cursedfate SetTechnique FenriDex " + player.getScoreboardName());
        vars(player).CursedEnegry = energy;
        vars(player).InnateMastery = mastery;
        Launch.tick(1);
        return player;
    }

    static CursedfateModVariables.PlayerVariables vars(ServerPlayer player) { return CursedfateModVariables.of(player); }

    /** Binds Innate slot n to key n and presses it. */
    static void cast(ServerPlayer player, int slot) {
        BindAbilityProcedure.execute(player, slot, slot);
        AbilityKeyPressedProcedure.execute(player, slot);
    }

    <T extends LivingEntity> T spawn(EntityType<T> type, double x, double y, double z) {
        T mob = type.m_20615_(server.overworld());
        mob.moveTo(x, y, z);
        server.overworld().m_7967_(mob);
        return mob;
    }

    static List<String> log(String prefix) { return Host.LOG.stream().filter(l -> l.startsWith(prefix)).toList(); }
}

// Stand-in for Minecraft: the integrated server (levels, players, commands, ticking).
package net.minecraft.server;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    public boolean pvp = true;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /** Players that left, by name, as the game's player files keep them. */
    private final Map<String, ServerPlayer> saved = new HashMap<>();

    public MinecraftServer() {
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(key, new ServerLevel(this, key));
        EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }
    public ServerPlayer getPlayerByName(String name) { return players().stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null); }
    public int runCommand(CommandSourceStack source, String command) throws CommandSyntaxException { return commands.execute(command.replaceFirst("^/", ""), source); }
    /**
     * Posts only ServerStoppedEvent; Forge fires ServerStoppingEvent first.
     */
    public void stop() { EVENT_BUS.post(new ServerStoppedEvent(this)); }

    public List<ServerPlayer> players() {
        List<ServerPlayer> all = new ArrayList<>();
        levels.values().forEach(level -> all.addAll(level.players()));
        return all;
    }

    // A returning player comes back with all it had, in its level at its position; a new one starts at spawn.
    public ServerPlayer join(String name) {
        ServerPlayer player = saved.remove(name);
        if (player == null) {
            player = new ServerPlayer(this, overworld(), name);
            player.moveTo(0.5, 64, 0.5);
        }
        player.m_284548_().m_7967_(player);
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.m_284548_().removeEntity(player);
        saved.put(player.getScoreboardName(), player);
    }

    // The new player keeps the old one's id, UUID, name, level, game mode and permission, at the spawn point.
    public ServerPlayer respawn(ServerPlayer old) {
        // Posts only PlayerEvent.Clone; Forge's respawn also fires PlayerEvent.PlayerRespawnEvent
        // afterwards.
        ServerPlayer player = new ServerPlayer(this, old.m_284548_(), old.getScoreboardName());
        player.setId(old.m_19879_());
        player.setUUID(old.m_20148_());
        player.setGameMode(old.gameMode());
        player.permissionLevel = old.permissionLevel;
        player.moveTo(0.5, 64, 0.5);
        EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        old.m_284548_().removeEntity(old);
        old.m_284548_().m_7967_(player);
        return player;
    }

    /**
     * A successful move here fires no PlayerEvent.PlayerChangedDimensionEvent, which Forge posts
     * after a player changes dimension.
     */
    public boolean travel(ServerPlayer player, ResourceKey<Level> key) {
        ServerLevel target = levels.get(key);
        if (target == null || target == player.m_9236_() || EVENT_BUS.post(new EntityTravelToDimensionEvent(player, key))) return false;
        player.m_284548_().removeEntity(player);
        target.m_7967_(player);
        return true;
    }

    /**
     * Only PlayerTickEvents are posted here; Forge also fires ServerTickEvent and LevelTickEvent
     * around each server tick.
     */
    public void tick() {
        levels.values().forEach(level -> level.setGameTime(level.m_46467_() + 1));
        for (ServerPlayer player : players()) {
            EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        levels.values().forEach(ServerLevel::tickEntities);
    }
}

// Stand-in for Minecraft: a player on the server, with game mode and permission level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public int permissionLevel;
    private String gameMode = "survival";

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) { super(level, name); f_8924_ = server; }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    public String gameMode() { return gameMode; }

    /**
     * Posts no PlayerChangeGameModeEvent, which Forge fires when a player's game mode changes.
     */
    public void setGameMode(String mode) { gameMode = mode; }

    public boolean m_7500_() { return gameMode.equals("creative"); }
    public boolean m_5833_() { return gameMode.equals("spectator"); }
    public boolean m_7099_(Player other) { return f_8924_.pvp && super.m_7099_(other); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(f_8924_, this, permissionLevel); }
}

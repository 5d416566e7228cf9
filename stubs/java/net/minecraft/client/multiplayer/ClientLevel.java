// Stand-in for Minecraft: the client level, drawn straight from the server level (no entity sync).
package net.minecraft.client.multiplayer;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final Supplier<ServerLevel> server;

    public ClientLevel(Supplier<ServerLevel> server) {
        super(true);
        this.server = server;
    }

    @Override public Iterable<Entity> entities() { return server.get().entities(); }

    @Override public BlockState m_8055_(BlockPos pos) { return server.get().m_8055_(pos); }

    @Override public long m_46467_() { return server.get().m_46467_(); }

    @Override public RegistryAccess m_9598_() { return server.get().m_9598_(); }

    /**
     * An id other than the local player's returns the server level's own entity object, not a
     * client copy.
     */
    @Override public Entity m_6815_(int id) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && player.m_19879_() == id ? player : server.get().m_6815_(id);
    }
}

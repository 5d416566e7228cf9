// Stand-in for Minecraft: a server level with its entities, blocks and game time.
package net.minecraft.server.level;

import host.Host;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(false); this.server = server; this.dimension = dimension; }

    public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return dimension; }
    public long m_46467_() { return gameTime; }
    public void setGameTime(long gameTime) { this.gameTime = gameTime; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public void setBlock(BlockPos pos, BlockState state) { if (state.m_60713_(Blocks.AIR)) blocks.remove(pos); else blocks.put(pos, state); }

    // Discarded entities leave every lookup at once; tickEntities drops them from the list.
    public List<Entity> entities() { return entities.stream().filter(e -> !e.isRemoved()).toList(); }
    public Iterable<Entity> m_8583_() { return entities(); }
    public Entity m_6815_(int id) { return entities().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null); }
    public Entity m_8791_(UUID uuid) { return entities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null); }
    public List<ServerPlayer> players() { return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList(); }

    /**
     * Always adds and returns true without posting EntityJoinLevelEvent, unlike Forge, where a
     * canceled join keeps the entity out and returns false.
     */
    public boolean m_7967_(Entity entity) { entity.setLevel(this); entities.add(entity); Host.report("add " + entity); return true; }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public void tickEntities() {
        for (Entity entity : entities()) if (!(entity instanceof Player) && !entity.isRemoved()) entity.m_8119_();
        entities.removeIf(entity -> {
            if (entity.isRemoved()) Host.report("remove " + entity);
            return entity.isRemoved();
        });
    }
}

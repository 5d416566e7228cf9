// Stand-in for Minecraft: the base entity.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static int nextId = 1;
    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    private final RandomSource random = RandomSource.create();
    private final List<ICapabilityProvider> capabilities;
    private int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private Level level;
    private Vec3 position = Vec3.f_82478_, deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public float f_19859_, f_19860_, f_19789_;
    public boolean f_19794_, f_19864_;
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = List.copyOf(event.getCapabilities().values());
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public abstract Packet<ClientGamePacketListener> m_5654_();

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(capability);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * Only copies the rotations to their previous-tick fields and counts ticks; Minecraft's base
     * tick also handles fire, fluids, portals and old positions.
     */
    public void m_8119_() { f_19859_ = yRot; f_19860_ = xRot; f_19797_++; }
    public CompoundTag getPersistentData() { return persistentData; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String m_20149_() { return uuid.toString(); }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public RandomSource m_217043_() { return random; }
    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; }
    public boolean m_6084_() { return !removed; }
    /**
     * Always false here; Minecraft checks the entities' scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; }
    public boolean m_20159_() { return false; } // nothing rides in the host
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146884_(Vec3 pos) { position = pos; }
    public void moveTo(double x, double y, double z) { m_6034_(x, y, z); }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.containing(m_20185_(), m_20186_(), m_20189_()); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public float getEyeHeight() { return 0.85F * type.height(); }
    public Vec3 m_146892_() { return position.m_82520_(0, getEyeHeight(), 0); }
    public double m_20238_(Vec3 pos) { return position.m_82557_(pos); }
    public double m_20280_(Entity other) { return position.m_82557_(other.position); }
    /**
     * Looks only at the block at the entity's feet; Minecraft tracks water contact from fluid
     * heights over the whole bounding box.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.WATER); }
    public AABB m_6921_() { return m_20191_(); }
    public boolean m_6783_(double distanceSqr) { return distanceSqr < Math.pow(type.width() * 64, 2); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public void setRot(float yRot, float xRot) { this.yRot = yRot; this.xRot = xRot; }
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) { m_6034_(x, y, z); setRot(yRot, xRot); }

    public AABB m_20191_() {
        double half = type.width() / 2;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half, m_20185_() + half, m_20186_() + type.height(), m_20189_() + half);
    }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Only the type's path and the numeric id; Minecraft's toString also names the class, level
     * and coordinates.
     */
    public String toString() { return type.id().substring(type.id().indexOf(':') + 1) + "#" + id; }
}

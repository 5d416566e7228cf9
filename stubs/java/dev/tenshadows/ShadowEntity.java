// Stand-in for the tenshadows mod: a summoned shadow with an owner and a ritual flag.
package dev.tenshadows;

import java.util.UUID;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ShadowEntity extends Mob {
    public static final EntityType<ShadowEntity> TYPE = new EntityType<>(ShadowEntity::new, MobCategory.MONSTER, 0.6F, 1.95F, "tenshadows:shadow");
    private UUID owner;

    public ShadowEntity(EntityType<? extends ShadowEntity> type, Level level) { super(type, level); }
    public boolean ownedBy(Entity entity) { return entity != null && entity.m_20148_().equals(owner); }
    // The host summons no shadow for a taming ritual (one that would fight its summoner).
    public boolean ritual() { return false; }
    public void setOwner(UUID owner) { this.owner = owner; }
}

// Stand-in for the tenshadows mod: a summoned shadow with an owner and a ritual flag.
package dev.tenshadows;

import java.util.UUID;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ShadowEntity extends Mob {
    public static final EntityType<ShadowEntity> TYPE = new EntityType<>(ShadowEntity::new, MobCategory.MONSTER, 0.6F, 1.95F, "tenshadows:shadow");
    private UUID owner;
    private boolean ritual;

    public ShadowEntity(EntityType<? extends ShadowEntity> type, Level level) { super(type, level); }
    public boolean ownedBy(Entity entity) { return entity != null && entity.m_20148_().equals(owner); }
    // A shadow summoned for its taming ritual fights its summoner.
    public boolean ritual() { return ritual; }
    public void setOwner(UUID owner) { this.owner = owner; }
    public void setRitual(boolean ritual) { this.ritual = ritual; }
}

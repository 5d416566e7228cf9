// Stand-in for Minecraft: a pet, allied to its owner.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob implements OwnableEntity {
    private UUID owner;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    public UUID m_21805_() { return owner; }
    public void setOwnerUUID(UUID owner) { this.owner = owner; }
    /**
     * The owner's own allies are not counted, unlike Minecraft.
     */
    public boolean m_7307_(Entity other) { return other.m_20148_().equals(owner) || super.m_7307_(other); }
}

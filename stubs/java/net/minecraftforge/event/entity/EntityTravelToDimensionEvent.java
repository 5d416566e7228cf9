// Stand-in for Forge: fired before an entity changes dimension; canceling stops the travel.
package net.minecraftforge.event.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.*;

@Cancelable
public class EntityTravelToDimensionEvent extends Event {
    private final Entity entity;

    public EntityTravelToDimensionEvent(Entity entity, ResourceKey<Level> dimension) { this.entity = entity; }
    public Entity getEntity() { return entity; }
}

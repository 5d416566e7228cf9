// Stand-in for Minecraft: creates the renderer of an entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    record Context(EntityRenderDispatcher dispatcher) {}

    EntityRenderer<T> m_174009_(Context context);
}

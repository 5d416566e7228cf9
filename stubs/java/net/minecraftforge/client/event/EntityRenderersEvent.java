// Stand-in for Forge's client events: entity renderer registration on the mod bus.
package net.minecraftforge.client.event;

import java.util.Map;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.*;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> sink;

        public RegisterRenderers(Map<EntityType<?>, EntityRendererProvider<?>> sink) { this.sink = sink; }
        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) { sink.put(type, provider); }
    }
}

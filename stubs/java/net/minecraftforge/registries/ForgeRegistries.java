// Stand-in for Forge's registries: the game's registries.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Registry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>();
    public static final IForgeRegistry<Item> ITEMS = new Registry<>();
    public static final IForgeRegistry<Block> BLOCKS = new Registry<>();

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
        private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

        /**
         * An unknown key gives null here, whereas Forge gives the registry's default entry, such
         * as air for blocks and items.
         */
        @Override public V getValue(ResourceLocation key) { return values.get(key); }
        @Override public ResourceLocation getKey(V value) { return keys.get(value); }
        @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(values.keySet()); }
        @Override public void register(ResourceLocation key, V value) {
            if (values.containsKey(key) || keys.containsKey(value)) throw new IllegalStateException("Already registered: " + key);
            values.put(key, value);
            keys.put(value, key);
        }
    }
}

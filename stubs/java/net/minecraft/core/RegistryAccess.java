// Stand-in for Minecraft: the dynamic registries (damage types and the like).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();
    private final Map<ResourceKey<?>, Map<ResourceLocation, Object>> registries = new HashMap<>();

    public <E> void register(ResourceKey<? extends Registry<E>> registry, ResourceLocation id, E value) {
        registries.computeIfAbsent(registry, key -> new HashMap<>()).put(id, value);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registry) {
        // An unknown registry fails only at lookup here; Minecraft's registryOrThrow throws
        // IllegalStateException at once.
        return key -> {
            Object value = registries.getOrDefault(registry, Map.of()).get(key.location());
            if (value == null) throw new IllegalStateException("Missing key in " + registry.location() + ": " + key.location());
            return new Holder.Reference<>((E) value);
        };
    }
}

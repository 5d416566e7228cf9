// Stand-in for Forge's registries: a reference to an entry that is filled at registration.
package net.minecraftforge.registries;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) { this.id = id; }
    public T get() { return Objects.requireNonNull(value, () -> "Registry object not present: " + id); }
    public ResourceLocation getId() { return id; }
}

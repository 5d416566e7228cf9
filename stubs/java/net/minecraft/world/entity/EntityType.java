// Stand-in for Minecraft: an entity type with its factory, size, id and tags.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F, "minecraft:player");
    public static final EntityType<Mob> ZOMBIE = new EntityType<>(Mob::new, MobCategory.MONSTER, 0.6F, 1.95F, "minecraft:zombie");
    public static final EntityType<TamableAnimal> WOLF = new EntityType<>(TamableAnimal::new, MobCategory.CREATURE, 0.6F, 0.85F, "minecraft:wolf");
    public static final EntityType<ArmorStand> ARMOR_STAND = new EntityType<>(ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F, "minecraft:armor_stand");
    private final EntityFactory<T> factory;
    private final float width, height;
    private final String id;
    private final Set<ResourceLocation> tags = new HashSet<>();

    /**
     * The category argument is dropped here, while Minecraft's EntityType keeps it and reports it.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String id) {
        this.factory = factory; this.width = width; this.height = height; this.id = id;
    }

    public float width() { return width; }
    public float height() { return height; }
    public String id() { return id; }
    public Set<ResourceLocation> tags() { return tags; }
    /**
     * Tags here are only the ids put into this set, while Minecraft fills an entity type's tags
     * from data packs.
     */
    public boolean m_204039_(TagKey<EntityType<?>> tag) { return tags.contains(tag.location()); }
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        // Tracking range, update interval and saving concern client sync and disk, which the host does not model.
        public Builder<T> m_20702_(int chunks) { return this; }
        public Builder<T> m_20717_(int ticks) { return this; }
        public Builder<T> m_20716_() { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height, id); }
    }
}

// Stand-in for Minecraft: a synced entity data key (compared by identity).
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
    EntityDataAccessor() {}
}

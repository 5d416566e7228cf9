// Stand-in for Minecraft: the value type of a synced entity data key.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}

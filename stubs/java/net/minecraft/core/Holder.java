// Stand-in for Minecraft: a reference to a registered value.
package net.minecraft.core;

public interface Holder<T> {
    record Reference<T>(T value) implements Holder<T> {}
}

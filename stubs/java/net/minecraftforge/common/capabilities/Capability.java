// Stand-in for Forge's capability system: a key (compared by identity) for data attached to game objects.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    public Capability(String name) {}
}

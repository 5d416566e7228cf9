// Stand-in for Minecraft: client options.
package net.minecraft.client;

public final class Options {
    public boolean f_92062_;
}

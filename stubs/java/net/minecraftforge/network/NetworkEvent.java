// Stand-in for Forge's networking: the context handed to a message handler.
package net.minecraftforge.network;

public final class NetworkEvent {
    public static final class Context {}
}

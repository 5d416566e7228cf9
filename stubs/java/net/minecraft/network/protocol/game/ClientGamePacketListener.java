// Stand-in for Minecraft: the client's play-phase packet listener.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}

// Stand-in for Forge's networking: which way a message travels.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT }

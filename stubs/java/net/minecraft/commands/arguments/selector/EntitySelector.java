// Stand-in for Minecraft: a parsed entity selector (here a player name).
package net.minecraft.commands.arguments.selector;

public record EntitySelector(String name) {}

// Stand-in for Minecraft: something told when resources are reloaded.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}

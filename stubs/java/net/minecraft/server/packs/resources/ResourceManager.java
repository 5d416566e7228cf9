// Stand-in for Minecraft: the resource manager (resources of the loaded packs).
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}

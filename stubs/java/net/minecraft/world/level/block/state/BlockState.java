// Stand-in for Minecraft: the (single) state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean isSolid() { return block.properties.solid; }
    public int lightEmission() { return block.properties.light.applyAsInt(this); }
}

// Stand-in for Minecraft: the vanilla blocks the host uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = new Block(Properties.of().noCollission()), STONE = new Block(Properties.of()),
            WATER = new Block(Properties.of().noCollission()), f_50080_ = new Block(Properties.of());
}

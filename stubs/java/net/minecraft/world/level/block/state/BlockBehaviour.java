// Stand-in for Minecraft: block settings.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        boolean solid = true;
        ToIntFunction<BlockState> light = state -> 0;

        public static Properties of() { return new Properties(); }

        /**
         * Carries over only the two settings this stub keeps, solidity and light, while
         * Minecraft's copy of block settings carries over the rest as well.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.properties, copy = new Properties();
            copy.solid = from.solid;
            copy.light = from.light;
            return copy;
        }

        public Properties noCollission() { solid = false; return this; }
        // Hardness, resistance and loot matter only to breaking blocks, which the host never does.
        public Properties m_60913_(float destroyTime, float explosionResistance) { return this; }
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.light = light; return this; }
        public Properties m_222994_() { return this; }
    }
}

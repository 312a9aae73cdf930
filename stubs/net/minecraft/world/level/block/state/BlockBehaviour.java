package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.Material;

/**
 * Stand-in for the host (Minecraft 1.19.2): what every block shares, its material and whether it
 * ticks at random.
 */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /**
     * Only material and random ticking are held; the game's properties also carry strength, sound,
     * light, collision and more.
     */
    public static class Properties {
        final Material material;
        boolean randomTicks;

        private Properties(Material material) {
            this.material = material;
        }

        public static Properties m_60939_(Material material) {
            return new Properties(material);
        }

        /**
         * A copy of another block's properties.
         */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties copy = new Properties(block.properties.material);
            copy.randomTicks = block.properties.randomTicks;
            return copy;
        }

        public Properties m_60977_() {
            this.randomTicks = true;
            return this;
        }
    }

    protected Material material() {
        return this.properties.material;
    }

    protected boolean randomTicks() {
        return this.properties.randomTicks;
    }
}

package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * Stand-in for the host (Minecraft 1.19.2): a sign hung on a wall, of a wood type.
 */
public class WallSignBlock extends Block {
    /**
     * The wood type is dropped here.
     */
    public WallSignBlock(Properties properties, WoodType woodType) {
        super(properties);
    }
}

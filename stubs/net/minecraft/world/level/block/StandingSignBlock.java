package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * Stand-in for the host (Minecraft 1.19.2): a sign standing on the ground, of a wood type.
 */
public class StandingSignBlock extends Block {
    /**
     * The wood type is dropped here.
     */
    public StandingSignBlock(Properties properties, WoodType woodType) {
        super(properties);
    }
}

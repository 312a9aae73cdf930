package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for the host (Minecraft 1.19.2): the block entity of a sign, at its position and state.
 */
public class SignBlockEntity {
    /**
     * Keeps neither argument here.
     */
    public SignBlockEntity(BlockPos pos, BlockState state) {
    }
}

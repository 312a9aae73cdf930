package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * Stand-in for the host (Minecraft 1.19.2): the block a player aims at and the face they hit
 * (the game also keeps the exact point, which the mod never reads).
 */
public class BlockHitResult {
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Direction direction, BlockPos blockPos) {
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public Direction m_82434_() {
        return this.direction;
    }

    public BlockPos m_82425_() {
        return this.blockPos;
    }
}

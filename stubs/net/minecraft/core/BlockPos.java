package net.minecraft.core;

/**
 * Stand-in for the host (Minecraft 1.19.2): a block position. Every offset gives a new position;
 * positions are equal by coordinates, so they can key sets and maps.
 */
public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /**
     * For a zero offset the game returns this; the stub always makes a new position.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(this.m_123341_() + dx, this.m_123342_() + dy, this.m_123343_() + dz);
    }

    public BlockPos m_121955_(Vec3i offset) {
        return this.m_7918_(offset.m_123341_(), offset.m_123342_(), offset.m_123343_());
    }

    @Override
    public BlockPos m_7494_() {
        return this.m_6630_(1);
    }

    public BlockPos m_6630_(int distance) {
        return this.m_7918_(0, distance, 0);
    }

    public BlockPos m_7495_() {
        return this.m_7918_(0, -1, 0);
    }

    public BlockPos m_121945_(Direction direction) {
        return this.m_7918_(direction.stepX, direction.stepY, direction.stepZ);
    }
}

package net.minecraft.core;

/**
 * Stand-in for the host (Minecraft 1.19.2): the six directions with their unit steps, and the
 * three axes.
 */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    final int stepX;
    final int stepY;
    final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /**
     * Here Axis is bare constants, unlike the game's.
     */
    public enum Axis {
        X, Y, Z
    }
}

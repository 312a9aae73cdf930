/*
 * Each constant's lowercased name becomes a leaves block, so PLUM gives plum_leaves.
 */
package melverel.epictrees.server.blocks;

/**
 * The fruit trees whose leaves ripen. LeavesSeasonCropBlock switches on these to pick the fruit
 * it drops.
 */
public enum CropVar {
    CHERRY,
    CHESTNUT,
    LEMON,
    PLUM,
    WALNUT
}

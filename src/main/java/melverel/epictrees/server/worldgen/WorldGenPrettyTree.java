/*
 * Builds a tree from two collections of positions and then writes them into the level. m_213817_
 * first rejects the placement with false; otherwise it fills a map from log position to axis for
 * the trunk and branches, and a set of leaf positions from addCrown at the trunk top and at each
 * branch end. The map goes through the log pass before the set goes through the leaf pass, which
 * is what keeps logs from being replaced. Every random choice is drawn from the one RandomSource
 * passed in, which is also handed on to addCrown and the leaf pass, so the order of the draws
 * shapes the tree.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Grows a broadleaf tree: a single trunk of 5 to 8 logs with two to four branches that leave it
 * near the top and lean outward and upward, each on its own side. A rounded crown of leaves sits
 * on the trunk top and a smaller one on every branch end, so the crowns merge into one broad
 * canopy. Logs and leaves are written straight into the level rather than through a configured
 * feature.
 */
public class WorldGenPrettyTree extends AbstractTreeGrower {
    /**
     * Log state template; only its axis is changed per position before it is written.
     */
    final BlockState LOG;
    /**
     * Written unchanged to every leaf position when the leaf pass takes its single-state branch.
     */
    final BlockState LEAF;
    /**
     * Read only by agedLeaves, so it matters only on the staged-leaf branch of the leaf pass.
     */
    final TreeVar TREEVAR;

    /**
     * treeVar chooses the leaves block for the staged-leaf path of the leaf pass, and leaf is the
     * single state for the other path. log must carry RotatedPillarBlock.f_55923_, since every log
     * is written with an axis.
     */
    public WorldGenPrettyTree(@NotNull TreeVar treeVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.TREEVAR = treeVar;
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Returns null: there is no configured feature behind this tree, m_213817_ places every block.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean flag) {
        return null;
    }

    /**
     * Log pass. Each position gets LOG turned to its stored axis: Y on the trunk, X on branches
     * running east or west, Z on branches running north or south. Only air, dirt and grass are
     * replaced, so a branch that meets anything else has a gap there.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        // The same guard repeats in the leaf pass, so neither pass writes anything when m_5776_ is
        // true.
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                // The current block is read per position, so a log written earlier in this loop is
                // itself no longer replaceable.
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_
                        || state.m_60734_() == Blocks.f_50493_
                        || state.m_60734_() == Blocks.f_50034_) {
                    // The switch has no default, but m_213817_ stores only X, Y or Z, so every
                    // accepted entry is written.
                    switch (entry.getValue()) {
                        case X:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                            break;
                        case Z:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                            break;
                        case Y:
                            level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Leaf pass for the whole tree. Leaves go only where m_60795_ holds, and the logs are written
     * first, so a leaf never replaces a log. A boolean draw picks either the single LEAF state for
     * every position, or a mix of ages 0 to 3 of the leaves block chosen by TREEVAR, one age drawn
     * per position.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc, @Nonnull RandomSource rand) {
        if (!level.m_5776_()) {
            // One draw per call decides the style for the whole tree, so a single tree never mixes
            // LEAF with the aged states.
            if (rand.m_188499_()) {
                for (BlockPos leafPos : leafLoc) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, LEAF);
                    }
                }
            } else {
                // The four states are built once per call rather than once per leaf.
                BlockState[] agedLeaves = this.agedLeaves();
                for (BlockPos leafPos : leafLoc) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        // The index is uniform over 0 to 3, so each age is drawn independently and
                        // equally often for every leaf written.
                        level.m_46597_(leafPos, agedLeaves[rand.m_188503_(agedLeaves.length)]);
                    }
                }
            }
        }
    }

    /**
     * The four states, ages 0 to 3, of the leaves block that belongs to TREEVAR. The five fruit
     * trees use LeavesSeasonCropBlock, whose AGE is a different property from the one of
     * LeavesVariantBlock, so the property is taken from the block that was picked. Any TREEVAR
     * without its own case falls back to the MOIANTA leaves, as in WorldGenPineTree.
     */
    @NotNull
    private BlockState[] agedLeaves() {
        Block leaves;
        switch (this.TREEVAR) {
            case CHESTNUT: leaves = EpicTrees.CHESTNUT_LEAVES_BLOCK.get(); break;
            case PLUM: leaves = EpicTrees.PLUM_LEAVES_BLOCK.get(); break;
            case LEMON: leaves = EpicTrees.LEMON_LEAVES_BLOCK.get(); break;
            case WALNUT: leaves = EpicTrees.WALNUT_LEAVES_BLOCK.get(); break;
            case CHERRY: leaves = EpicTrees.CHERRY_LEAVES_BLOCK.get(); break;
            case ZARRAIX: leaves = EpicTrees.ZARRAIX_LEAVES_BLOCK.get(); break;
            case TANGO: leaves = EpicTrees.TANGO_LEAVES_BLOCK.get(); break;
            case TAFFY: leaves = EpicTrees.TAFFY_LEAVES_BLOCK.get(); break;
            case EOKEI: leaves = EpicTrees.EOKEI_LEAVES_BLOCK.get(); break;
            case KRAVA: leaves = EpicTrees.KRAVA_LEAVES_BLOCK.get(); break;
            case SCOOYBE: leaves = EpicTrees.SCOOYBE_LEAVES_BLOCK.get(); break;
            case LAVENDER: leaves = EpicTrees.LAVENDER_LEAVES_BLOCK.get(); break;
            case FOKLIOPE: leaves = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get(); break;
            case MUSPIR: leaves = EpicTrees.MUSPIR_LEAVES_BLOCK.get(); break;
            default: leaves = EpicTrees.MOIANTA_LEAVES_BLOCK.get(); break;
        }
        IntegerProperty age = leaves instanceof LeavesSeasonCropBlock ? LeavesSeasonCropBlock.AGE : LeavesVariantBlock.AGE;
        // The array length fixes the ages at 0 to 3; the loop below reads that length, so changing
        // the size changes the range of ages.
        BlockState[] agedLeaves = new BlockState[4];
        for (int i = 0; i < agedLeaves.length; i++) {
            agedLeaves[i] = leaves.m_49966_().m_61124_(age, i);
        }
        return agedLeaves;
    }

    /**
     * Adds a rounded clump of leaf positions around centre, from one block below it to two above.
     * The two middle layers reach radius blocks out and the bottom and top layers one block less.
     * Each layer is a disc that keeps the offsets with dx * dx + dz * dz at most r * r + 1, so a
     * radius of 2 keeps (2, 1) but drops the corner (2, 2). Each position on the outer ring of a
     * layer is left out one time in four, which makes the edge ragged.
     */
    private void addCrown(@Nonnull Set<BlockPos> leafLoc, @Nonnull BlockPos centre, int radius, @Nonnull RandomSource rand) {
        // The four layers are dy -1, 0, 1 and 2, so a centre at height h fills h - 1 through h +
        // 2.
        for (int dy = -1; dy <= 2; dy++) {
            // With radius 2 the outer layers get r = 1 and the middle ones r = 2; with radius 3
            // they get 2 and 3.
            int r = (dy == -1 || dy == 2) ? radius - 1 : radius;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    int distSq = dx * dx + dz * dz;
                    // For r = 1 the limit is 2, so the whole 3 by 3 square survives, corners (1,
                    // 1) included.
                    if (distSq > r * r + 1) {
                        continue;
                    }
                    // The ring test runs first, so rand is drawn only for ring positions; for r =
                    // 2 the ring is distSq 4 or 5, such as (2, 0) and (2, 1).
                    if (distSq > (r - 1) * (r - 1) + 1 && rand.m_188503_(4) == 0) {
                        continue;
                    }
                    // Duplicates are merged by the set, so overlapping crowns add no extra leaves.
                    leafLoc.add(centre.m_7918_(dx, dy, dz));
                }
            }
        }
    }

    /**
     * Returns true once both passes have run, and false on any rejection or exception;
     * chunkGenerator and blockState are never read.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        // An exception thrown during the leaf pass still leaves the logs already written in place.
        try {
            // Nothing is placed on a client level.
            if (level.f_46443_) {
                return false;
            }
            // Nor in a cold biome: one where m_198904_ holds at pos, or whose m_47548_ is under
            // 0.2.
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
                return false;
            }
            // Origins above 128 are rejected. The highest leaves sit at most 12 blocks above the
            // origin: the trunk top at 7 at most, three rises on a branch and two crown layers.
            if (pos.m_123342_() > 128) {
                return false;
            }
            // Both collections are hashed, so the write order follows hash order rather than the
            // trunk-to-tip order.
            Set<BlockPos> leafLoc = new HashSet<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // For example, a draw of 6 puts logs at pos through pos plus 5.
            int trunkHeight = rand.m_216332_(5, 8);
            for (int y = 0; y < trunkHeight; y++) {
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }
            // top is the highest trunk log; the branches start from it and the main crown is
            // centred on it.
            BlockPos top = pos.m_6630_(trunkHeight - 1);
            List<BlockPos> branchEnds = new ArrayList<>();
            // Sides in order east, west, south, north. The branches take consecutive sides from a
            // random start, so no two share a side; for example a start of 3 with three branches
            // gives north, east and west.
            int[] sideX = {1, -1, 0, 0};
            int[] sideZ = {0, 0, 1, -1};
            // With 4 branches every side is used; with 2 or 3 the sides are still consecutive in
            // the east, west, south, north order.
            int branches = rand.m_216332_(2, 4);
            int firstSide = rand.m_188503_(4);
            for (int b = 0; b < branches; b++) {
                // The modulo wraps the index, so a start of 2 with three branches takes sides 2, 3
                // and 0.
                int side = (firstSide + b) % 4;
                // Branches running east or west lie along X, and the rest lie along Z.
                Direction.Axis axis = sideX[side] != 0 ? Direction.Axis.X : Direction.Axis.Z;
                // A branch leaves the trunk at the top log or up to two blocks below it.
                BlockPos at = top.m_7918_(0, -rand.m_188503_(3), 0);
                // The length is the number of logs in the branch, and its tip lies that many
                // blocks out from the trunk.
                int length = rand.m_216332_(2, 4);
                for (int step = 1; step <= length; step++) {
                    // The first step is level with where the branch leaves the trunk. Every later
                    // step also rises one block half the time, which makes the branch lean up and
                    // out; a length of 4 ends 4 blocks out and 0 to 3 blocks higher.
                    if (step > 1 && rand.m_188499_()) {
                        // The rise is taken together with the sideways move below it, so two logs
                        // on either side of a rise touch only along an edge, not at a face.
                        at = at.m_7494_();
                    }
                    // Steps only ever move away from the trunk column, so a branch never writes
                    // over a trunk log in the map.
                    at = at.m_7918_(sideX[side], 0, sideZ[side]);
                    tLoc.put(at, axis);
                }
                // The tip, after its last rise, is where that branch's crown is centred.
                branchEnds.add(at);
            }
            // The trunk top gets a crown of radius 2 or 3 and every branch end one of radius 2.
            // Where the clumps overlap, the set keeps each position once.
            this.addCrown(leafLoc, top, rand.m_216332_(2, 3), rand);
            for (BlockPos branchEnd : branchEnds) {
                this.addCrown(leafLoc, branchEnd, 2, rand);
            }

            // Logs go in before leaves so the air test in the leaf pass cannot overwrite them.
            this.setBlockAndNotifyAdequately(level, tLoc);
            this.setBlockAndNotifyAdequately(level, leafLoc, rand);
            return true;
        } catch (Exception e) {
            // The trace is printed and the error is swallowed, so the caller sees only false.
            e.printStackTrace();
            return false;
        }
    }
}

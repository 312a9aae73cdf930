/*
 * Grows a tree out of two block states: a log state for the trunk and branches and a leaf state
 * for the crown. m_213817_ checks the level and position, then builds the log offsets: a fixed
 * trunk and arms, plus four side rows that each lose one random entry. It places those logs
 * through the Map overload, then builds leaf layers, adds random extra leaves, and trims leaves
 * near dropped row ends. The leaves go down through the Set overload. m_213888_ supplies no
 * feature, so all placement happens in m_213817_.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WorldGenDragonTree extends AbstractTreeGrower {

    /**
     * Used for every log block placed, with its f_55923_ property set from the axis in the
     * position map; the state passed in keeps its other properties.
     */
    final BlockState LOG;
    /**
     * Placed unchanged at each accepted leaf position, with no property overrides.
     */
    final BlockState LEAF;

    public WorldGenDragonTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        LOG = log;
        LEAF = leaf;
    }

    /**
     * Returns null for any random source and flag, so this grower never hands back a configured
     * feature.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222911_, boolean p_222912_) {
        return null;
    }

    /**
     * Puts a log at each map key, with that entry's axis, but only where the current block is one
     * of the three Blocks constants checked below; any other block is left as it is and the entry
     * is skipped silently. Does nothing at all when m_5776_ is true.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel worldIn, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        if (!worldIn.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                BlockState state = worldIn.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ ||
                        state.m_60734_() == Blocks.f_50034_) {
                    // Each of the three axis values sets the matching f_55923_ value on LOG, so
                    // the placed log keeps the axis stored in the map.
                    switch (entry.getValue()) {
                        case X: {
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.X));
                            break;
                        }
                        case Z: {
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Z));
                            break;
                        }
                        case Y: {
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Direction.Axis.Y));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Leaf counterpart of the log overload: also skipped entirely when m_5776_ is true, and it
     * writes the same LEAF state everywhere.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel worldIn, @Nonnull Set<BlockPos> leafPositions) {
        if (!worldIn.m_5776_()) {
            for (BlockPos pos : leafPositions) {
                // Only positions whose current state passes m_60795_ get a leaf, so logs placed
                // earlier in the same call keep their place if a leaf position overlaps them.
                if (worldIn.m_8055_(pos).m_60795_()) {
                    worldIn.m_46597_(pos, LEAF);
                }
            }
        }
    }

    /**
     * Returns false without placing anything when any of the four checks fails. Returns true once
     * both logs and leaves have been placed, even if some positions were skipped because they were
     * occupied.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator,
                             @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            if (level.f_46443_) {
                return false;
            }
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            if (level.m_204166_(pos).get().m_47548_() < 0.1f) {
                return false;
            }

            // Positions whose m_123342_ value is above 128 are refused: 129 returns false, while
            // 128 goes on.
            if (pos.m_123342_() > 128) return false;

            ArrayList<Vec3i> woodVectors = new ArrayList<>();
            // Keyed by absolute position, so offsets that lead to the same block count once.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();

            // Layers y 0 to 5 of a 2 by 2 column at x and z 0 to 1 form the trunk; with the arms
            // at y 4 this makes 32 fixed offsets.
            woodVectors.add(new Vec3i(0, 0, 0));
            woodVectors.add(new Vec3i(0, 0, 1));
            woodVectors.add(new Vec3i(1, 0, 0));
            woodVectors.add(new Vec3i(1, 0, 1));

            woodVectors.add(new Vec3i(0, 1, 0));
            woodVectors.add(new Vec3i(0, 1, 1));
            woodVectors.add(new Vec3i(1, 1, 0));
            woodVectors.add(new Vec3i(1, 1, 1));

            woodVectors.add(new Vec3i(0, 2, 0));
            woodVectors.add(new Vec3i(0, 2, 1));
            woodVectors.add(new Vec3i(1, 2, 0));
            woodVectors.add(new Vec3i(1, 2, 1));

            woodVectors.add(new Vec3i(0, 3, 0));
            woodVectors.add(new Vec3i(0, 3, 1));
            woodVectors.add(new Vec3i(1, 3, 0));
            woodVectors.add(new Vec3i(1, 3, 1));

            woodVectors.add(new Vec3i(0, 4, 0));
            woodVectors.add(new Vec3i(0, 4, 1));
            woodVectors.add(new Vec3i(1, 4, 0));
            woodVectors.add(new Vec3i(1, 4, 1));

            // Two-block arms at y 4 stick out one step past each face of the trunk, at z 2, z -1,
            // x 2 and x -1.
            woodVectors.add(new Vec3i(0, 4, 2));
            woodVectors.add(new Vec3i(1, 4, 2));

            woodVectors.add(new Vec3i(0, 4, -1));
            woodVectors.add(new Vec3i(1, 4, -1));

            woodVectors.add(new Vec3i(2, 4, 0));
            woodVectors.add(new Vec3i(2, 4, 1));

            woodVectors.add(new Vec3i(-1, 4, 0));
            woodVectors.add(new Vec3i(-1, 4, 1));

            woodVectors.add(new Vec3i(0, 5, 0));
            woodVectors.add(new Vec3i(0, 5, 1));
            woodVectors.add(new Vec3i(1, 5, 0));
            woodVectors.add(new Vec3i(1, 5, 1));

            // Each side row holds four positions at y 5, one step beyond the arm on its face and
            // spanning -1 to 2 along it.
            ArrayList<Vec3i> potSouth = new ArrayList<>();
            potSouth.add(new Vec3i(-1, 5, 3));
            potSouth.add(new Vec3i(0, 5, 3));
            potSouth.add(new Vec3i(1, 5, 3));
            potSouth.add(new Vec3i(2, 5, 3));

            ArrayList<Vec3i> potNorth = new ArrayList<>();
            potNorth.add(new Vec3i(-1, 5, -2));
            potNorth.add(new Vec3i(0, 5, -2));
            potNorth.add(new Vec3i(1, 5, -2));
            potNorth.add(new Vec3i(2, 5, -2));

            ArrayList<Vec3i> potEast = new ArrayList<>();
            potEast.add(new Vec3i(3, 5, -1));
            potEast.add(new Vec3i(3, 5, 0));
            potEast.add(new Vec3i(3, 5, 1));
            potEast.add(new Vec3i(3, 5, 2));

            ArrayList<Vec3i> potWest = new ArrayList<>();
            potWest.add(new Vec3i(-2, 5, -1));
            potWest.add(new Vec3i(-2, 5, 0));
            potWest.add(new Vec3i(-2, 5, 1));
            potWest.add(new Vec3i(-2, 5, 2));

            // Removing one random index leaves three of four positions in each row, so 12 side
            // logs join the 32 fixed ones for 44 offsets in all. The removed one may be an end or
            // a middle entry.
            potSouth.remove(rand.m_188503_(potSouth.size()));
            potNorth.remove(rand.m_188503_(potNorth.size()));
            potEast.remove(rand.m_188503_(potEast.size()));
            potWest.remove(rand.m_188503_(potWest.size()));

            woodVectors.addAll(potSouth);
            woodVectors.addAll(potNorth);
            woodVectors.addAll(potEast);
            woodVectors.addAll(potWest);

            for (Vec3i vec : woodVectors) tLoc.put(pos.m_121955_(vec), Direction.Axis.Y);

            // Logs are placed before any leaves are chosen, so the leaf check in the Set overload
            // sees them.
            this.setBlockAndNotifyAdequately(level, tLoc);

            Set<BlockPos> leafLoc = new HashSet<>();

            // Add leaves on top of wood.
            for (int x = -2; x < 4; x++) {
                for (int z = -2; z < 4; z++) {
                    leafLoc.add(pos.m_121955_(new Vec3i(x, 6, z)));
                }
            }
            // Dropping the four corners of the 6 by 6 layer leaves 32 positions.
            leafLoc.remove(pos.m_7918_(-2, 6, -2));
            leafLoc.remove(pos.m_7918_(3, 6, 3));
            leafLoc.remove(pos.m_7918_(-2, 6, 3));
            leafLoc.remove(pos.m_7918_(3, 6, -2));

            // Add the inner leaves above.
            for (int x = -1; x < 3; x++) {
                for (int z = -1; z < 3; z++) {
                    leafLoc.add(pos.m_121955_(new Vec3i(x, 7, z)));
                }
            }
            // The 4 by 4 layer loses its corners too, keeping 12 positions.
            leafLoc.remove(pos.m_7918_(-1, 7, -1));
            leafLoc.remove(pos.m_7918_(2, 7, 2));
            leafLoc.remove(pos.m_7918_(-1, 7, 2));
            leafLoc.remove(pos.m_7918_(2, 7, -1));

            // Leaves on certain sides.
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(0, 5, 2));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(1, 5, 2));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(0, 5, -1));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(1, 5, -1));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(2, 5, 0));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(2, 5, 1));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(-1, 5, 0));
            if (rand.m_188499_()) leafLoc.add(pos.m_7918_(-1, 5, 1));

            // Maps the two end positions of each side row to a leaf offset in the y 7 layer;
            // middle entries of a row have no entry here.
            Map<Vec3i, Vec3i> cnrTest = new HashMap<>();
            cnrTest.put(new Vec3i(-1, 5, 3), new Vec3i(0, 7, 2));
            cnrTest.put(new Vec3i(2, 5, 3), new Vec3i(1, 7, 2));

            cnrTest.put(new Vec3i(-1, 5, -2), new Vec3i(0, 7, -1));
            cnrTest.put(new Vec3i(2, 5, -2), new Vec3i(1, 7, -1));

            cnrTest.put(new Vec3i(3, 5, -1), new Vec3i(2, 7, 0));
            cnrTest.put(new Vec3i(3, 5, 2), new Vec3i(2, 7, 1));

            cnrTest.put(new Vec3i(-2, 5, -1), new Vec3i(-1, 7, 0));
            cnrTest.put(new Vec3i(-2, 5, 2), new Vec3i(-1, 7, 1));

            // Trim the leaves over a corner branch that was left out.
            for (Map.Entry<Vec3i, Vec3i> entry : cnrTest.entrySet()) {
                // Vec3i compares by coordinates, so a missing end is found by value. If index 0
                // was removed from potSouth, (-1, 5, 3) is absent, and both the leaf at that key's
                // m_7494_ position and the one at (0, 7, 2) are removed.
                if (!woodVectors.contains(entry.getKey())) {
                    leafLoc.remove(pos.m_121955_(entry.getKey().m_7494_()));
                    leafLoc.remove(pos.m_121955_(entry.getValue()));
                }
            }

            // Runs after trimming, so removed positions are never placed.
            this.setBlockAndNotifyAdequately(level, leafLoc);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Grows a palm-like tree on request. m_213817_ first runs four rejection checks. It then collects
 * a vertical trunk of random height into a position-to-axis map and a drooping crown into a set of
 * leaf positions, and hands each collection to one of the two setBlockAndNotifyAdequately
 * overloads. Logs are written before leaves, and both overloads do nothing while level.m_5776_()
 * is true. The crown starts one block above the trunk top and sends out eight arms, four along x
 * and z and four along the diagonals, each sinking lower toward its tip.
 */
package melverel.epictrees.server.worldgen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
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

public class WorldGenBeachPalm extends AbstractTreeGrower {
    /**
     * Base state for every trunk block; the Map overload writes it with
     * RotatedPillarBlock.f_55923_ set to each entry's axis.
     */
    final BlockState LOG;
    /**
     * Written unchanged at each accepted crown position.
     */
    final BlockState LEAF;

    public WorldGenBeachPalm(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean flag) {
        return null;
    }

    /**
     * Writes LOG at each map key, turned to that entry's axis, but only where the block already
     * there is one of the three Blocks constants tested below; any other block keeps its place.
     * Map keys are unique, so each position is tried once per call.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_
                        || state.m_60734_() == Blocks.f_50493_
                        || state.m_60734_() == Blocks.f_50034_) {
                    // Direction.Axis has only X, Y and Z, so every accepted position gets a log;
                    // the cases differ only in the axis value passed.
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
     * Leaf pass: a position whose current block fails m_60795_ keeps that block. The set form
     * means each crown position gets one attempt even if two arms produced it.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc) {
        if (!level.m_5776_()) {
            for (BlockPos pos : leafLoc) {
                if (level.m_8055_(pos).m_60795_()) { //If the block is air, set it.
                    level.m_46597_(pos, LEAF);
                }
            }
        }
    }

    /**
     * Returns true once both passes have run, however many positions were actually skipped.
     * Returns false for a rejected spot or a caught exception; blocks written before a throw stay
     * in the level.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        try {
            // Each early return happens before any block is touched. The last check limits pos on
            // the coordinate the trunk loop raises.
            if (level.f_46443_) {
                return false;
            }

            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }

            if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
                return false;
            }

            if (pos.m_123342_() > 128) {
                return false;
            }
            Set<BlockPos> leafLoc = new HashSet<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // The result is the trunk block count; the loop below writes exactly that many logs,
            // starting at pos itself.
            int trunkHeight = rand.m_188503_(8) + 8; //8-15 blocks
            int inc = trunkHeight > 13 ? 2 : 1; //Give an extra block of leaf range at heights 14 or 15.
            // Example: trunkHeight 14 gives inc 2 and leafSpan 7 + 2 = 9; trunkHeight 13 gives 6 +
            // 1 = 7. So leafSpan never takes the value 8.
            int leafSpan = (trunkHeight / 2) + inc; //5-9 block radius.
            // bound feeds every later m_188503_(bound) == 0 test, so this one choice sets how
            // readily all eight arms drop for this tree.
            int bound = rand.m_188499_() ? 2 : 3;
            int y;
            //Trunk
            for (y = 0; y < trunkHeight; y++) {
                tLoc.put(new BlockPos(pos.m_123341_(), pos.m_123342_() + y, pos.m_123343_()), Direction.Axis.Y);
            }
            //Leaves
            BlockPos lo = pos.m_7918_(0, trunkHeight, 0);
            leafLoc.add(lo);
            // y is the drop below lo. Because && binds tighter than ||, a random drop is tried
            // only past the first third of the arm, and the last step always drops. Example with
            // leafSpan 6: floorDiv gives 2, so ex 1 and 2 stay at y 1, ex 3 to 5 may each add one,
            // and ex 6 adds one. The tip therefore ends 2 to 5 blocks below lo. Short-circuiting
            // also means rand is not drawn for the first steps.
            y = 1;
            for (int ex = 1; ex <= leafSpan; ex++) {
                if ((ex > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || ex == leafSpan) {
                    y++;
                }
                leafLoc.add(new BlockPos(lo.m_123341_() + ex, lo.m_123342_() - y, lo.m_123343_()));
            }
            // Each arm resets y to 1 and makes its own random draws, so the four straight arms can
            // sag by different amounts.
            y = 1;
            for (int wx = 1; wx <= leafSpan; wx++) {
                if ((wx > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || wx == leafSpan) {
                    y++;
                }
                leafLoc.add(new BlockPos(lo.m_123341_() - wx, lo.m_123342_() - y, lo.m_123343_()));
            }
            y = 1;
            for (int sz = 1; sz <= leafSpan; sz++) {
                if ((sz > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || sz == leafSpan) {
                    y++;
                }
                leafLoc.add(new BlockPos(lo.m_123341_(), lo.m_123342_() - y, lo.m_123343_() + sz));
            }
            y = 1;
            for (int nz = 1; nz <= leafSpan; nz++) {
                if ((nz > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || nz == leafSpan) {
                    y++;
                }
                leafLoc.add(new BlockPos(lo.m_123341_(), lo.m_123342_() - y, lo.m_123343_() - nz));
            }
            // In the diagonal arms the inner loop acts only when both counters match, so it walks
            // one diagonal from 1 to leafSpan - 1. That is a step shorter than the straight arms,
            // and the forced final drop moves to leafSpan - 1.
            y = 1;
            for (int sex = 1; sex <= leafSpan - 1; sex++) {
                for (int sez = 1; sez < leafSpan; sez++) {
                    if (sex == sez) {
                        if ((sex > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || sex == leafSpan - 1) {
                            y++;
                        }
                        leafLoc.add(new BlockPos(lo.m_123341_() + sex, lo.m_123342_() - y, lo.m_123343_() + sez));
                    }
                }
            }
            y = 1;
            for (int nwx = 1; nwx <= leafSpan - 1; nwx++) {
                for (int nwz = 1; nwz < leafSpan; nwz++) {
                    if (nwx == nwz) {
                        if ((nwx > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || nwx == leafSpan - 1) {
                            y++;
                        }
                        leafLoc.add(new BlockPos(lo.m_123341_() - nwx, lo.m_123342_() - y, lo.m_123343_() - nwz));
                    }
                }
            }
            y = 1;
            for (int swx = 1; swx <= leafSpan - 1; swx++) {
                for (int swz = 1; swz < leafSpan; swz++) {
                    if (swx == swz) {
                        if ((swx > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || swx == leafSpan - 1) {
                            y++;
                        }
                        leafLoc.add(new BlockPos(lo.m_123341_() - swx, lo.m_123342_() - y, lo.m_123343_() + swz));
                    }
                }
            }
            y = 1;
            for (int nex = 1; nex <= leafSpan - 1; nex++) {
                for (int nez = 1; nez < leafSpan; nez++) {
                    if (nex == nez) {
                        if ((nex > (Math.floorDiv(leafSpan, 3))) && (rand.m_188503_(bound) == 0) || nex == leafSpan - 1) {
                            y++;
                        }
                        leafLoc.add(new BlockPos(lo.m_123341_() + nex, lo.m_123342_() - y, lo.m_123343_() - nez));
                    }
                }
            }

            // Logs are written before leaves, so the leaf pass tests the world after the trunk
            // exists.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

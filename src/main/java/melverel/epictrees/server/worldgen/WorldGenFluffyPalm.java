/*
 * Builds the whole palm itself in m_213817_ and never uses a configured feature. It first collects
 * trunk positions with their axes into a map and crown positions into a set, drawing every random
 * number as it goes, and only then writes them to the level, logs first and leaves second. The two
 * private writers share the LOG and LEAF states given to the constructor, and each skips any
 * position it may not fill, so the palm fits around what is already there instead of clearing it.
 * Any exception ends generation with false.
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

/**
 * Grows a palm with a fuller crown than WorldGenBeachPalm: a vertical trunk of 7 to 12 logs, a
 * peak leaf one block above it, and sixteen leaf arms that droop away from the peak. The inner
 * part of each arm is two leaves thick and each tip hangs one extra leaf down.
 */
public class WorldGenFluffyPalm extends AbstractTreeGrower {
    /**
     * Written for every trunk block with only its axis changed, so it must carry
     * RotatedPillarBlock.f_55923_.
     */
    final BlockState LOG;
    /**
     * Written unchanged for every crown block, the peak included.
     */
    final BlockState LEAF;

    public WorldGenFluffyPalm(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * No configured feature is supplied. The whole palm is placed in m_213817_ below.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean flag) {
        return null;
    }

    /**
     * Each log goes in with its stored axis, and only where the current block is one of the three
     * Blocks constants tested below. Any other block is left, so the trunk gets a gap there.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        // Both writers do nothing at all while m_5776_ holds.
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                // Each position is tested just before it is written; keys are distinct and no
                // write changes another key's test, so HashMap order does not matter.
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_
                        || state.m_60734_() == Blocks.f_50493_
                        || state.m_60734_() == Blocks.f_50034_) {
                    // In this class tLoc only ever holds Direction.Axis.Y, so only that branch
                    // runs; the X and Z branches serve maps with sideways logs.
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
     * Leaves go only where m_60795_ holds. The trunk is written first, so a leaf never replaces a
     * log.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc) {
        if (!level.m_5776_()) {
            // A Set, so a position reached by two arms, or by an arm and a second-layer leaf, is
            // written once.
            for (BlockPos pos : leafLoc) {
                if (level.m_8055_(pos).m_60795_()) { //If the block is air, set it.
                    level.m_46597_(pos, LEAF);
                }
            }
        }
    }

    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        // A failure prints its stack trace and returns false, but any blocks the writers already
        // placed stay in the level.
        try {
            // Returns false without placing anything when f_46443_ is set, when the holder from
            // m_204166_ reports m_198904_ at pos, or when its m_47548_ is below 0.2.
            if (level.f_46443_) {
                return false;
            }
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
                return false;
            }
            // Origins above 128 are rejected. The peak leaf sits up to 12 blocks above the origin.
            if (pos.m_123342_() > 128) {
                return false;
            }
            // Collecting first means every rand draw happens before any write, so the shape
            // depends on rand alone and not on what the level already holds.
            Set<BlockPos> leafLoc = new HashSet<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            int trunkHeight = rand.m_188503_(6) + 7; //7-12 blocks
            // Heights 7 to 12 give a span of 4, 5, 5, 6, 6 and 7.
            int leafSpan = (trunkHeight / 2) + 1;
            // Each arm block past the inner third drops one level with chance 1/bound, so the
            // odds are 1/2 or 1/3 for the whole tree.
            int bound = rand.m_188499_() ? 2 : 3;
            //Trunk
            for (int y = 0; y < trunkHeight; y++) {
                // The offsets run from 0 to trunkHeight-1, so pos itself gets the lowest log; a
                // height of 7 fills offsets 0 to 6.
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }
            //Leaves
            // The trunk fills offsets 0 to trunkHeight-1, so lo is the block directly above the
            // top log.
            BlockPos lo = pos.m_6630_(trunkHeight);
            leafLoc.add(lo);
            // The sixteen arm directions are the cells on the edge of a 5 by 5 square around the
            // trunk: four straight, four diagonal and eight in between. Step s of an arm sits at
            // (x * s / 2, z * s / 2), so (2, 0, 1) walks the x, z offsets (1, 0), (2, 1), (3, 1).
            // The division truncates toward zero, which keeps opposite arms mirror images.
            List<Vec3i> armVectors = new ArrayList<>();
            // Every vector has a component of ±2, so step s always lies s blocks out along that
            // axis and no arm block ever lands on the trunk column.
            armVectors.add(new Vec3i(2, 0, 0));
            armVectors.add(new Vec3i(-2, 0, 0));
            armVectors.add(new Vec3i(0, 0, 2));
            armVectors.add(new Vec3i(0, 0, -2));
            armVectors.add(new Vec3i(2, 0, 2));
            armVectors.add(new Vec3i(-2, 0, -2));
            armVectors.add(new Vec3i(2, 0, -2));
            armVectors.add(new Vec3i(-2, 0, 2));
            // On the in-between vectors the ±1 component moves only every second step: for s from
            // 1 to 5 it gives 0, 1, 1, 2, 2.
            armVectors.add(new Vec3i(2, 0, 1));
            armVectors.add(new Vec3i(2, 0, -1));
            armVectors.add(new Vec3i(-2, 0, 1));
            armVectors.add(new Vec3i(-2, 0, -1));
            armVectors.add(new Vec3i(1, 0, 2));
            armVectors.add(new Vec3i(-1, 0, 2));
            armVectors.add(new Vec3i(1, 0, -2));
            armVectors.add(new Vec3i(-1, 0, -2));
            // Arms are walked in list order and each one draws from rand, so reordering the list
            // changes the shape for the same seed.
            for (Vec3i vec : armVectors) {
                // Arms that leave the axes reach further per step, so they are one block shorter.
                // Each arm loses one more block with chance 1/2, which keeps the crown edge ragged.
                int armSpan = leafSpan - rand.m_188503_(2);
                // With a trunk of 10, leafSpan is 6, so a straight arm spans 5 or 6 and a diagonal
                // one 4 or 5. With a trunk of 7, a diagonal arm can be as short as 2, and then its
                // inner is 0.
                if (vec.m_123341_() != 0 && vec.m_123343_() != 0) {
                    armSpan--;
                }
                // The inner third stays level with the top log. With span 6 that is the first two
                // blocks, each with a second leaf on top that fills the crown around the peak.
                int inner = armSpan / 3;
                // drop only grows, so an arm never rises again once it has stepped down.
                int drop = 1;
                BlockPos tip = lo;
                // A straight arm of span 6 with inner 2 adds 6 + 2 + 1 = 9 positions, before
                // overlaps with neighbouring arms merge in the set.
                for (int s = 1; s <= armSpan; s++) {
                    // The && short-circuits, so inner steps draw nothing from rand; changing inner
                    // shifts the numbers every later arm receives.
                    if (s > inner && rand.m_188503_(bound) == 0) {
                        drop++;
                    }
                    // Counting the hanging leaf, an arm reaches at most armSpan - inner + 2 below
                    // lo. A trunk of 12 with a straight arm of 7 gives 7, which still leaves the
                    // lowest leaf five above pos.
                    tip = lo.m_7918_(vec.m_123341_() * s / 2, -drop, vec.m_123343_() * s / 2);
                    leafLoc.add(tip);
                    if (s <= inner) {
                        leafLoc.add(tip.m_7494_());
                    }
                }
                // Every arm ends in a leaf hanging below its last block, so even an arm that drew
                // no drop bends down at the tip.
                leafLoc.add(tip.m_7495_());
            }

            // Logs go in before leaves so the air test in the leaf pass cannot overwrite them.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc);
            // Returns true even when some positions were skipped because their test failed.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

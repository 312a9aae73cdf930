/*
 * Grows a trunk and a single crown in two passes over precomputed positions. m_213817_ rejects the
 * same cases as the other tree growers, then records each trunk position with axis Y and each
 * crown position in a set. It hands both to the two setBlockAndNotifyAdequately overloads, logs
 * first, which only replace air-like or soil blocks, so existing terrain interrupts the tree
 * rather than being overwritten. Any exception is printed and reported as false.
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

/**
 * Grows the smallest of the tree shapes: a straight trunk of 4 to 6 logs with a round crown of
 * leaves around its top. The crown reaches two blocks out and two blocks above the top log, and
 * some of its outermost leaves are left out at random so no two crowns are quite the same.
 */
public class WorldGenSapTree extends AbstractTreeGrower {
    /**
     * Template log state; the stored axis is applied to it per position.
     */
    final BlockState LOG;
    /**
     * Written as is to every crown position that is air.
     */
    final BlockState LEAF;

    /**
     * Stores the two block states that every tree grown by this instance uses; neither is checked
     * or changed here.
     */
    public WorldGenSapTree(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Always null. The tree is built block by block in m_213817_ instead.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean flag) {
        return null;
    }

    /**
     * Writes each log with the axis stored for it. A log goes in only where the current block is
     * air, dirt or grass; anything else is left alone and the trunk gets a gap there. Nothing is
     * written when level.m_5776_() is true.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                BlockState state = level.m_8055_(entry.getKey());
                if (state.m_60734_() == Blocks.f_50016_
                        || state.m_60734_() == Blocks.f_50493_
                        || state.m_60734_() == Blocks.f_50034_) {
                    // The axis comes straight from the map, which in this class holds only Y, so
                    // LOG must carry RotatedPillarBlock.f_55923_.
                    level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, entry.getValue()));
                }
            }
        }
    }

    /**
     * Writes LEAF at each position that m_60795_ reports as air. The trunk is written first, so
     * the crown positions that fall on the trunk keep their logs.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> leafLoc) {
        // Returns without writing when m_5776_ is true, like the log pass.
        if (!level.m_5776_()) {
            for (BlockPos leafPos : leafLoc) {
                if (level.m_8055_(leafPos).m_60795_()) {
                    level.m_46597_(leafPos, LEAF);
                }
            }
        }
    }

    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState blockState, @NotNull RandomSource rand) {
        // Any exception raised while the blocks are being placed is caught below, and logs already
        // written stay in place.
        try {
            // Nothing is placed on a client level, in a biome where m_198904_ holds at pos, or
            // where m_47548_ is below 0.2.
            if (level.f_46443_) {
                return false;
            }
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
                return false;
            }
            // Origins above 128 are rejected. The highest leaf sits at most 7 blocks above the
            // origin.
            if (pos.m_123342_() > 128) {
                return false;
            }

            // The map keys are distinct, and the trunk is a single column, so each log is written
            // once.
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // A set, so the crown positions are unique and written in hash order.
            Set<BlockPos> leafLoc = new HashSet<>();

            // The trunk fills offsets 0 to trunkHeight - 1 above pos, all on the Y axis.
            int trunkHeight = rand.m_216332_(4, 6);
            for (int y = 0; y < trunkHeight; y++) {
                tLoc.put(pos.m_6630_(y), Direction.Axis.Y);
            }

            // The crown is centred on the top log. It spans from one layer below that log to two
            // layers above it, and holds every offset whose squared distance from the centre is
            // at most 5. That gives 21 leaves (a 5 by 5 square less its corners) level with the
            // top log, 13 in the layers just below and just above it, and a plus of 5 on top.
            BlockPos top = pos.m_6630_(trunkHeight - 1);
            for (int dy = -1; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        // The distance counts dy as well as dx and dz, so the limit of 5 narrows
                        // each layer as it moves away from the top log.
                        int distSq = dx * dx + dy * dy + dz * dz;
                        if (distSq > 5) {
                            continue;
                        }
                        // Offsets on the outer shell (squared distance exactly 5) are dropped with
                        // a 1 in 3 chance each, which roughens the outline. Inner offsets are
                        // always kept and draw nothing from rand.
                        if (distSq == 5 && rand.m_188503_(3) == 0) {
                            continue;
                        }
                        leafLoc.add(top.m_7918_(dx, dy, dz));
                    }
                }
            }

            // Logs go in before leaves, so the air test in the leaf pass skips the trunk.
            setBlockAndNotifyAdequately(level, tLoc);
            setBlockAndNotifyAdequately(level, leafLoc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

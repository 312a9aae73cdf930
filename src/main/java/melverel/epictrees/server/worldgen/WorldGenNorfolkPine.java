/*
 * Grows a pine-like tree at a given position: after a few checks on the level and the starting
 * height, it works out a trunk height that is a multiple of 3. It then collects every log position
 * with its axis in a map and every leaf position in a set, tier by tier. Logs are written through
 * the private helper first and leaves afterwards, both built from the log and leaf states fixed at
 * construction. The inherited feature lookup returns null, so all placement goes through
 * m_213817_.
 */
package melverel.epictrees.server.worldgen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Direction.Axis;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one log state and one leaf state for its whole life; every tree it grows derives its
 * blocks from these two.
 */
public class WorldGenNorfolkPine extends AbstractTreeGrower {
    /**
     * Base log state; each placement derives a state from it via m_61124_ with f_55923_ set to the
     * axis stored for that position.
     */
    final BlockState LOG;
    /**
     * Base leaf state; leaves are placed with f_54419_ set to true.
     */
    final BlockState LEAF;

    public WorldGenNorfolkPine(@NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
    }

    /**
     * Returns null whatever the arguments are; nothing in this class builds or uses a
     * ConfiguredFeature.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222911_, boolean p_222912_) {
        return null;
    }

    // Places logs only where the target is air, dirt or grass, oriented along the given axis.
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Axis> logBlockPoss) {

        // Nothing is written when level.m_5776_() is true; otherwise each map entry is handled
        // once, in the HashMap's iteration order.
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Axis> entry : logBlockPoss.entrySet()) {

                BlockState state = level.m_8055_(entry.getKey());
                // A position whose current block is none of the three listed Blocks constants
                // keeps that block, and its log is dropped.
                if (state.m_60734_() != Blocks.f_50016_ && state.m_60734_() != Blocks.f_50493_ && state.m_60734_() != Blocks.f_50034_)
                {
                    continue;
                }
                // The stored axis becomes the f_55923_ value: trunk entries use Axis.Y, arms along
                // x use Axis.X, and arms along z plus all diagonal arms use Axis.Z.
                switch (entry.getValue())
                {
                    case X:
                        level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.X));
                        break;
                    case Z:
                        level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.Z));
                        break;
                    case Y:
                        level.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, Axis.Y));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState sapling, @NotNull RandomSource rand)
    {
        // Any Exception thrown while checking or building is printed and turned into false; blocks
        // written before the exception stay in the level.
        try {
            // When f_46443_ is true the method returns false before reading or writing any block.
            if (level.f_46443_)
            {
                return false;
            }

            // Growth stops with false when the holder value that m_204166_ gives for pos answers
            // true to m_198904_(pos).
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }

            // A value below 0.2f from m_47548_() on the same holder also refuses growth; 0.2f
            // itself passes.
            if (level.m_204166_(pos).get().m_47548_() < 0.2f) {
                return false;
            }

            // Starting positions whose m_123342_() is above 128 are refused; 128 itself is
            // allowed.
            if (pos.m_123342_() > 128) {
                return false;
            }

            // The set drops leaf positions that neighbouring arms produce twice; the map keeps one
            // axis per position, and a later put replaces an earlier one.
            HashSet<BlockPos> leafPositions = new HashSet<>();
            Map<BlockPos, Axis> logPositions = new HashMap<>();



            // Example: m_188503_(10) returning 3 gives 14, which the loop below raises to 15; a
            // sum already divisible by 3, such as 12, is kept.
            int height = rand.m_188503_(10) + 11;

            // Round up to a multiple of 3 so branch tiers line up with the trunk height
            while (height % 3 != 0)
            {
                height++;
            }

            // Decides whether the first short tier gets straight or diagonal arms.
            boolean turn = rand.m_188499_();


            // Offsets 0 through height give height + 1 trunk logs; with the one added above the
            // top tier, height 15 yields 17.
            for (int ty = 0; ty <= height; ty++)
            {
                BlockPos npos = pos.m_7918_(0, ty, 0);
                logPositions.put(npos, Axis.Y);
            }

            // Collects every multiple of 3 from 3 up to height; height is itself a multiple of 3,
            // so the top tier sits at height, e.g. 3, 6, 9, 12, 15 for height 15.
            List<Integer> branchHeights = new ArrayList<>();
            for (int y = 1; y <= height; y++) {
                if (y % 3 == 0) {
                    branchHeights.add(y);
                }
            }
            // Puts one more trunk log above the top tier so the highest arms still have trunk over
            // them.
            logPositions.put(pos.m_7918_(0, height + 1, 0), Axis.Y);

            for (int branchHeight : branchHeights) {
                // Lower tiers reach further. With height 15, tiers 3, 6, 9, 12, 15 get spans 7, 5,
                // 4, 2, 1 (integer half of the gap, plus one).
                int branchSpan = (height - branchHeight) / 2;
                branchSpan++;
                // Long lower branches get all eight directions; shorter ones alternate straight and diagonal
                if (branchSpan > 4)
                {

                    // Straight arms start one step from the trunk and place branchSpan + 1 logs,
                    // so a span of 7 covers offsets 1 to 8. Each log adds two leaf positions, one
                    // for each sideways Direction, each followed by m_7494_().
                    BlockPos so = pos.m_7918_(0, branchHeight, 1);

                    BlockPos no = pos.m_7918_(0, branchHeight, -1);
                    for (int sz = 0; sz <= branchSpan; sz++)
                    {
                        BlockPos np = so.m_7918_(0, 0, sz);
                        logPositions.put(np, Axis.Z);
                        leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                        leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                    }

                    for (int nz = 0; nz <= branchSpan; nz++)
                    {
                        BlockPos np = no.m_7918_(0, 0, -nz);
                        logPositions.put(np, Axis.Z);
                        leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                        leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                    }

                    BlockPos eo = pos.m_7918_(1, branchHeight, 0);
                    for (int ex = 0; ex <= branchSpan; ex++)
                    {
                        BlockPos np = eo.m_7918_(ex, 0, 0);
                        logPositions.put(np, Axis.X);
                        leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                        leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                    }

                    BlockPos wo = pos.m_7918_(-1, branchHeight, 0);
                    for (int wx = 0; wx <= branchSpan; wx++)
                    {
                        BlockPos np = wo.m_7918_(-wx, 0, 0);
                        logPositions.put(np, Axis.X);
                        leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                        leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                    }


                    // Diagonal arms start at the corner offset (1, 1) and keep only the sez == sex
                    // cells of a branchSpan by branchSpan grid, giving branchSpan logs, one fewer
                    // than a straight arm.
                    BlockPos seo = pos.m_7918_(1, branchHeight, 1);
                    for (int sez = 0; sez < branchSpan; sez++)
                    {
                        for (int sex = 0; sex < branchSpan; sex++)
                        {
                            if (sez == sex) {
                                BlockPos np = seo.m_7918_(sex, 0, sez);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            }
                        }
                    }

                    BlockPos swo = pos.m_7918_(-1, branchHeight, 1);
                    for (int swz = 0; swz < branchSpan; swz++)
                    {
                        for (int swx = 0; swx < branchSpan; swx++)
                        {
                            if (swz == swx) {
                                BlockPos np = swo.m_7918_(-swx, 0, swz);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            }
                        }
                    }

                    BlockPos neo = pos.m_7918_(1, branchHeight, -1);
                    for (int nez = 0; nez < branchSpan; nez++)
                    {
                        for (int nex = 0; nex < branchSpan; nex++)
                        {
                            if (nez == nex) {
                                BlockPos np = neo.m_7918_(nex, 0, -nez);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }
                        }
                    }

                    BlockPos nwo = pos.m_7918_(-1, branchHeight, -1);
                    for (int nwz = 0; nwz < branchSpan; nwz++)
                    {
                        for (int nwx = 0; nwx < branchSpan; nwx++)
                        {
                            if (nwz == nwx) {
                                BlockPos np = nwo.m_7918_(-nwx, 0, -nwz);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }
                        }
                    }
                    // Tiers with all eight arms leave turn unchanged, so only the short tiers
                    // alternate.
                    continue;
                }


                    // With turn true the tier gets the four straight arms and turn becomes false;
                    // with height 15 and turn true, tier 9 is straight, 12 diagonal and 15
                    // straight.
                    if (turn)
                    {
                        BlockPos so = pos.m_7918_(0, branchHeight, 1);
                        for (int sz = 0; sz <= branchSpan; sz++) {
                            BlockPos np = so.m_7918_(0, 0, sz);
                            logPositions.put(np, Axis.Z);
                            leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                            leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                        }

                        BlockPos no = pos.m_7918_(0, branchHeight, -1);
                        for (int nz = 0; nz <= branchSpan; nz++) {
                            BlockPos np = no.m_7918_(0, 0, -nz);
                            logPositions.put(np, Axis.Z);
                            leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                            leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                        }

                        BlockPos eo = pos.m_7918_(1, branchHeight, 0);
                        for (int ex = 0; ex <= branchSpan; ex++) {
                            BlockPos np = eo.m_7918_(ex, 0, 0);
                            logPositions.put(np, Axis.X);
                            leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                        }

                        BlockPos wo = pos.m_7918_(-1, branchHeight, 0);
                        for (int wx = 0; wx <= branchSpan; wx++) {
                            BlockPos np = wo.m_7918_(-wx, 0, 0);
                            logPositions.put(np, Axis.X);
                            leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                            leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                        }

                        turn = false;
                        // Skips the diagonal code below so each short tier gets only one kind of
                        // arm.
                        continue;
                    }

                    // Diagonal arms for a short tier; a span of 1 places just the corner log of
                    // each.
                    BlockPos seo = pos.m_7918_(1, branchHeight, 1);
                    for (int sez = 0; sez < branchSpan; sez++)
                    {
                        for (int sex = 0; sex < branchSpan; sex++)
                        {
                            if (sez == sex) {
                                BlockPos np = seo.m_7918_(sex, 0, sez);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                            }
                        }
                    }

                    BlockPos swo = pos.m_7918_(-1, branchHeight, 1);
                    for (int swz = 0; swz < branchSpan; swz++)
                    {
                        for (int swx = 0; swx < branchSpan; swx++)
                        {
                            if (swz == swx) {
                                BlockPos np = swo.m_7918_(-swx, 0, swz);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.SOUTH).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                            }
                        }
                    }

                    BlockPos neo = pos.m_7918_(1, branchHeight, -1);
                    for (int nez = 0; nez < branchSpan; nez++)
                    {
                        for (int nex = 0; nex < branchSpan; nex++)
                        {
                            if (nez == nex) {
                                BlockPos np = neo.m_7918_(nex, 0, -nez);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.EAST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }
                        }
                    }

                    BlockPos nwo = pos.m_7918_(-1, branchHeight, -1);
                    for (int nwz = 0; nwz < branchSpan; nwz++)
                    {
                        for (int nwx = 0; nwx < branchSpan; nwx++)
                        {
                            if (nwz == nwx) {
                                BlockPos np = nwo.m_7918_(-nwx, 0, -nwz);
                                logPositions.put(np, Axis.Z);
                                leafPositions.add(np.m_121945_(Direction.WEST).m_7494_());
                                leafPositions.add(np.m_121945_(Direction.NORTH).m_7494_());
                            }
                        }
                    }
                    // The next short tier will use straight arms.
                    turn = true;
            }

            // Logs are written before leaves, so the leaf pass checks the level as it stands once
            // every accepted log is in place.
            setBlockAndNotifyAdequately(level, logPositions);

            for (BlockPos leafPos : leafPositions) {
                // Only positions whose current state answers true to m_60795_() receive a leaf;
                // all other blocks stay as they are.
                if (level.m_8055_(leafPos).m_60795_())
                {
                    level.m_46597_(leafPos, LEAF.m_61124_(LeavesBlock.f_54419_, true));
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        // True is returned even when the checks above skipped some log or leaf positions.
        return true;
    }
}

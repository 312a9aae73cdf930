/*
 * Builds a large tree directly into a ServerLevel: a plus-shaped trunk of five log columns, tiers
 * of log branches every third block, and leaf clusters around the outer steps of each branch.
 * m_213817_ checks the site, sizes the trunk, and for each tier calls the directional branch
 * builders. Each builder writes its own logs at once and returns the positions that should anchor
 * leaves. Trunk logs are written after all branches, and leaves last, through two overloads of
 * setBlockAndNotifyAdequately: one places axis-rotated logs from a position-to-axis map, the other
 * grows leaf clusters around anchors. TREEVAR picks the leaf block used when the mixed-age leaf
 * path is taken.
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

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * Tree grower whose whole placement runs in m_213817_. The three final fields are fixed per
 * instance, so one instance always uses the same log state, the same uniform leaf state and the
 * same TREEVAR-selected leaf block.
 */
public class WorldGenPineTree extends AbstractTreeGrower {
    /**
     * Base log state. Every log write copies it with only the RotatedPillarBlock.f_55923_ property
     * changed to the axis stored for that position, so any other properties it carries appear on
     * every log.
     */
    final BlockState LOG;
    /**
     * Leaf state placed as given on the uniform-leaf path. The mixed-age path ignores it and
     * builds its states from TREEVAR instead.
     */
    final BlockState LEAF;
    /**
     * Selects the leaf block family on the mixed-age path. Any value without its own case falls
     * through to the MOIANTA leaves.
     */
    final TreeVar TREEVAR;

    /**
     * Stores the arguments as given, with no checks. The annotations only document that none of
     * them should be null.
     */
    public WorldGenPineTree(@NotNull TreeVar treeVar, @NotNull BlockState log, @Nonnull BlockState leaf) {
        this.LOG = log;
        this.LEAF = leaf;
        this.TREEVAR = treeVar;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222911_1_, boolean p_222911_2_) {
        return null;
    }

    /**
     * Log writer. For each map entry it places LOG rotated to the stored axis, but only where the
     * block currently at that position is one of the three tested below. Anything else already
     * there is kept, so calling this twice on overlapping positions does not re-orient a log
     * unless the block there still passes that test.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Map<BlockPos, Direction.Axis> logBlockPoss) {
        // The whole method does nothing when m_5776_ reports true for this level.
        if (!level.m_5776_()) {
            for (Map.Entry<BlockPos, Direction.Axis> entry : logBlockPoss.entrySet()) {
                // The current state is read separately for each entry, so blocks placed by earlier
                // entries or earlier calls are seen by later ones.
                BlockState state = level.m_8055_(entry.getKey());
                // Only these three blocks may be replaced. A position holding any other block is
                // skipped silently, and no error or return value tells the caller.
                if (state.m_60734_() == Blocks.f_50016_ || state.m_60734_() == Blocks.f_50493_ || state.m_60734_() == Blocks.f_50034_) {
                    // Direction.Axis has exactly the three values X, Y and Z, so every entry that
                    // passes the block test produces one write.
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
     * Leaf writer. Each anchor is expanded by one of two offset patterns, and the union goes into
     * a set so duplicates collapse. Then either LEAF is written at every position, or the TREEVAR
     * leaf block is written with a random AGE per position. Every write is guarded by m_60795_ on
     * the state already there, and both random choices are made once per call, so one tree has one
     * cluster shape and one leaf style.
     */
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel level, @Nonnull Set<BlockPos> woodPositions, @Nonnull RandomSource rand) {
        // Same guard as the log writer: nothing is placed when m_5776_ is true.
        if (!level.m_5776_()) {
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // First coin flip picks the cluster shape for the whole tree. The compact pattern has
            // 11 offsets: one block at +2, a plus of five at +1, the four side neighbours at the
            // anchor's own level and one block below.
            if (rand.m_188499_()) {
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(0, -1, 0));
            } else {
                // Wider pattern with 32 offsets: one block at +3, a plus of five at +2, a full 3x3
                // at +1, the 3x3 ring without its centre plus four cells two out at the anchor's
                // level, and a plus of five at -1. The anchor itself is never an offset, because
                // it holds the branch log.
                leafVectors.add(new Vec3i(0, 3, 0));
                leafVectors.add(new Vec3i(0, 2, 0));
                leafVectors.add(new Vec3i(1, 2, 0));
                leafVectors.add(new Vec3i(-1, 2, 0));
                leafVectors.add(new Vec3i(0, 2, 1));
                leafVectors.add(new Vec3i(0, 2, -1));
                leafVectors.add(new Vec3i(0, 1, 0));
                leafVectors.add(new Vec3i(1, 1, 0));
                leafVectors.add(new Vec3i(-1, 1, 0));
                leafVectors.add(new Vec3i(0, 1, 1));
                leafVectors.add(new Vec3i(0, 1, -1));
                leafVectors.add(new Vec3i(1, 1, -1));
                leafVectors.add(new Vec3i(-1, 1, -1));
                leafVectors.add(new Vec3i(1, 1, 1));
                leafVectors.add(new Vec3i(-1, 1, 1));
                leafVectors.add(new Vec3i(2, 0, 0));
                leafVectors.add(new Vec3i(-2, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 2));
                leafVectors.add(new Vec3i(0, 0, -2));
                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));
                leafVectors.add(new Vec3i(1, 0, -1));
                leafVectors.add(new Vec3i(-1, 0, -1));
                leafVectors.add(new Vec3i(1, 0, 1));
                leafVectors.add(new Vec3i(-1, 0, 1));
                leafVectors.add(new Vec3i(0, -1, 0));
                leafVectors.add(new Vec3i(1, -1, 0));
                leafVectors.add(new Vec3i(-1, -1, 0));
                leafVectors.add(new Vec3i(0, -1, 1));
                leafVectors.add(new Vec3i(0, -1, -1));
            }
            // Neighbouring anchors share many offsets. For example, anchors one block apart in z
            // both produce the cell diagonally between them, and the set keeps each position once.
            Set<BlockPos> leafPositions = new HashSet<>();
            for (BlockPos woodPos : woodPositions) {
                for (Vec3i vector : leafVectors) {
                    // m_121955_ adds the offset vector to the anchor position, giving the
                    // candidate leaf position.
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }
            // Second coin flip picks the leaf style: uniform LEAF everywhere here, or mixed-age
            // TREEVAR leaves in the else branch.
            if (rand.m_188499_()) {
                for (BlockPos leafPos : leafPositions) {
                    // Each position is written only when m_60795_ holds for its current state.
                    // Running this after every log write lets the check see the trunk and branch
                    // logs.
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, LEAF);
                    }
                }
            } else {
                // Four buckets, one per AGE value. Each leaf position lands in exactly one of them
                // below.
                Set<BlockPos> potLeaf1 = new HashSet<>();
                Set<BlockPos> potLeaf2 = new HashSet<>();
                Set<BlockPos> potLeaf3 = new HashSet<>();
                Set<BlockPos> potLeaf0 = new HashSet<>();
                BlockState leaf0;
                BlockState leaf1;
                BlockState leaf2;
                BlockState leaf3;
                // Resolves four states of one leaf block, differing only in AGE 0 to 3. The first
                // five cases take AGE from LeavesSeasonCropBlock; the others and default take it
                // from LeavesVariantBlock. A new case must pair its block with the AGE property
                // that block declares.
                switch (this.TREEVAR) {
                    case CHESTNUT:
                        leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        break;
                    case PLUM:
                        leaf0 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        break;
                    case LEMON:
                        leaf0 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        break;
                    case WALNUT:
                        leaf0 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        break;
                    case CHERRY:
                        leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                        leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                        leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                        leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                        break;
                    case ZARRAIX:
                        leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case TANGO:
                        leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case TAFFY:
                        leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case EOKEI:
                        leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case KRAVA:
                        leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case SCOOYBE:
                        leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case LAVENDER:
                        leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case FOKLIOPE:
                        leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    case MUSPIR:
                        leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                    // Every TREEVAR value without a case above, whatever it is, ends up with
                    // MOIANTA leaves.
                    default:
                        leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                        leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                        leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                        break;
                }
                // Each position is assigned a bucket by an m_188503_(4) roll whose cases 0 to 3
                // name the bucket. For example, a position rolling 2 joins potLeaf2 and is later
                // written as leaf2, with AGE 2.
                for (BlockPos leafPos : leafPositions) {
                    switch (rand.m_188503_(4)) {
                        case 0:
                            potLeaf0.add(leafPos);
                            break;
                        case 1:
                            potLeaf1.add(leafPos);
                            break;
                        case 2:
                            potLeaf2.add(leafPos);
                            break;
                        case 3:
                            potLeaf3.add(leafPos);
                            break;
                    }
                }
                // The buckets are written in turn with the same m_60795_ guard as the uniform
                // path. No position is in two buckets, so the order of these four loops does not
                // change the result.
                for (BlockPos leafPos : potLeaf0) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, leaf0);
                    }
                }
                for (BlockPos leafPos : potLeaf1) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, leaf1);
                    }
                }
                for (BlockPos leafPos : potLeaf2) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, leaf2);
                    }
                }
                for (BlockPos leafPos : potLeaf3) {
                    if (level.m_8055_(leafPos).m_60795_()) {
                        level.m_46597_(leafPos, leaf3);
                    }
                }

            }
        }
    }

    /**
     * South branch. It runs toward +z for branchSpan steps, one log per step, drifting randomly in
     * x and y. It writes its logs immediately with the Z axis and returns the steps past the leaf
     * threshold as leaf anchors.
     */
    @NotNull
    private HashSet<BlockPos> generateSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        // Leaf threshold: only steps with an index greater than it become anchors. Spans under 3
        // use 0, so a span of 2 anchors only step 1. Longer spans take the threshold from
        // WorldGenSilkyOakTree.getRandomInt(branchSpan - 1).
        int isl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        // The start sits at z+2, just past the trunk arm at z+1, at the tier height above pos.
        BlockPos iso = pos.m_7918_(0, branchHeight, 2);
        int isy = 0;
        int isx = 0;
        for (int isz = 0; isz < branchSpan; isz++) {
            // The step index is the z offset, so the branch advances one block in z per step while
            // isx and isy hold the drift built up so far.
            BlockPos np = iso.m_7918_(isx, isy, isz);
            tLoc.put(np, Direction.Axis.Z);
            // Strictly greater, so the step equal to the threshold is a log without leaves.
            if (isz > isl) {
                leafLoc.add(np);
            }
            // Sideways drift: results 0 and 1 of the three-way roll move one block in x; the third
            // result leaves x unchanged. Drift applies from the next step on.
            switch(rand.m_188503_(3)){
                case 0: isx++; break;
                case 1: isx--; break;
            }
            // Vertical drift happens only when the four-way roll gives 0. A coin flip then picks
            // up or down, and drift builds up, so a long branch can rise or sink several blocks.
            if(rand.m_188503_(4) == 0) {
                if(rand.m_188499_()) {
                    isy++;
                } else {
                    isy--;
                }
            }
        }
        // Branch logs go in here, before the trunk logs, so when the trunk is written later the
        // three-block test decides any overlap.
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * North branch: the south branch mirrored toward -z, starting two blocks out on that side. Its
     * sideways drift uses a five-way roll in which only results 0 and 1 shift x.
     */
    @NotNull
    private HashSet<BlockPos> generateNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int inl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos ino = pos.m_7918_(0, branchHeight, -2);
        int iny = 0;
        int inx = 0;
        for (int inz = 0; inz < branchSpan; inz++) {
            // The z offset is negated so each step moves one block further toward -z.
            BlockPos np = ino.m_7918_(inx, iny, -inz);
            tLoc.put(np, Direction.Axis.Z);
            if (inz > inl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: inx++; break;
                case 1: inx--; break;
            }
            if(rand.m_188503_(4) == 0) {
                if(rand.m_188499_()) {
                    iny++;
                } else {
                    iny--;
                }
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * East branch along +x from (2, tier, 0), with logs on the X axis. Drift in z comes from
     * results 2 and 3 of a five-way roll, and vertical drift works as in the south branch.
     */
    @NotNull
    private HashSet<BlockPos> generateEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int iel = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos ieo = pos.m_7918_(2, branchHeight, 0);
        int iey = 0;
        int iez = 0;
        for (int iex = 0; iex < branchSpan; iex++) {
            // The step index is the x offset here, with iez and iey carrying the drift.
            BlockPos np = ieo.m_7918_(iex, iey, iez);
            tLoc.put(np, Direction.Axis.X);
            if (iex > iel) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 2: iez++; break;
                case 3: iez--; break;
            }
            if(rand.m_188503_(4) == 0) {
                if (rand.m_188499_()) {
                    iey++;
                } else {
                    iey--;
                }
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * West branch along -x from (-2, tier, 0), mirroring the east one. Drift in z comes from
     * results 0 and 1 of a three-way roll.
     */
    @NotNull
    private HashSet<BlockPos> generateWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int iwl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos iwo = pos.m_7918_(-2, branchHeight, 0);
        int iwy = 0;
        int iwz = 0;
        for (int iwx = 0; iwx < branchSpan; iwx++) {
            // x is negated so the branch grows toward -x.
            BlockPos np = iwo.m_7918_(-iwx, iwy, iwz);
            tLoc.put(np, Direction.Axis.X);
            if (iwx > iwl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(3)){
                case 0: iwz--; break;
                case 1: iwz++; break;
            }
            if(rand.m_188503_(4) == 0) {
                if(rand.m_188499_()) {
                    iwy++;
                } else {
                    iwy--;
                }
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Diagonal branches start at a corner beside the plus-shaped trunk, here (-1, tier, 1), and
     * advance in z. Their sideways drift goes one way only: each true coin flip moves x one
     * further toward -x, so the branch bends steadily. Vertical drift uses results 2 and 3 of a
     * five-way roll.
     */
    @NotNull
    private HashSet<BlockPos> generateSouthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vwsl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vwso = pos.m_7918_(-1, branchHeight, 1);
        int vwsy = 0;
        int vwsx = 0;
        for (int vwsz = 0; vwsz < branchSpan; vwsz++) {
            BlockPos np = vwso.m_7918_(vwsx, vwsy, vwsz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwsz > vwsl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 2: vwsy++; break;
                case 3: vwsy--; break;
            }
            // x never comes back. Drift applies after each step, so over a span of 8 the last log
            // sits 0 to 7 blocks toward -x of the start.
            if(rand.m_188499_()) {
                vwsx--;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * The same shape from the (1, tier, 1) corner, bending toward +x as it grows toward +z.
     */
    @NotNull
    private HashSet<BlockPos> generateSouthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vesl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos veso = pos.m_7918_(1, branchHeight, 1);
        int vesy = 0;
        int vesx = 0;
        for (int vesz = 0; vesz < branchSpan; vesz++) {
            BlockPos np = veso.m_7918_(vesx, vesy, vesz);
            tLoc.put(np, Direction.Axis.Z);
            if (vesz > vesl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 2: vesy++; break;
                case 3: vesy--; break;
            }
            if(rand.m_188499_()) {
                vesx++;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward -z from the (1, tier, -1) corner, bending toward +x. Vertical drift here uses
     * results 0 and 1 of the five-way roll.
     */
    @NotNull
    private HashSet<BlockPos> generateNorthVeerEastBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int venl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos veno = pos.m_7918_(1, branchHeight, -1);
        int veny = 0;
        int venx = 0;
        for (int venz = 0; venz < branchSpan; venz++) {
            // The z offset is negated as in the north branch; venx only grows.
            BlockPos np = veno.m_7918_(venx, veny, -venz);
            tLoc.put(np, Direction.Axis.Z);
            if (venz > venl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: veny++; break;
                case 1: veny--; break;
            }
            if(rand.m_188499_()) {
                venx++;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward -z from the (-1, tier, -1) corner, bending toward -x.
     */
    @NotNull
    private HashSet<BlockPos> generateNorthVeerWestBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vwnl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vwno = pos.m_7918_(-1, branchHeight, -1);
        int vwny = 0;
        int vwnx = 0;
        for (int vwnz = 0; vwnz < branchSpan; vwnz++) {
            BlockPos np = vwno.m_7918_(vwnx, vwny, -vwnz);
            tLoc.put(np, Direction.Axis.Z);
            if (vwnz > vwnl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: vwny++; break;
                case 1: vwny--; break;
            }
            if(rand.m_188499_()) {
                vwnx--;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward +x from the (1, tier, 1) corner with X-axis logs. Each true coin flip moves it
     * one block toward +z.
     */
    @NotNull
    private HashSet<BlockPos> generateEastVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vsel = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vseo = pos.m_7918_(1, branchHeight, 1);
        int vsey = 0;
        int vsez = 0;
        for (int vsex = 0; vsex < branchSpan; vsex++) {
            BlockPos np = vseo.m_7918_(vsex, vsey, vsez);
            tLoc.put(np, Direction.Axis.X);
            if (vsex > vsel) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: vsey++; break;
                case 1: vsey--; break;
            }
            if(rand.m_188499_()) {
                vsez++;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward +x from the (1, tier, -1) corner, bending toward -z.
     */
    @NotNull
    private HashSet<BlockPos> generateEastVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vnel = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vneo = pos.m_7918_(1, branchHeight, -1);
        int vney = 0;
        int vnez = 0;
        for (int vnex = 0; vnex < branchSpan; vnex++) {
            BlockPos np = vneo.m_7918_(vnex, vney, vnez);
            tLoc.put(np, Direction.Axis.X);
            if (vnex > vnel) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: vney++; break;
                case 1: vney--; break;
            }
            if(rand.m_188499_()) {
                vnez--;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward -x from the (-1, tier, 1) corner, bending toward +z.
     */
    @NotNull
    private HashSet<BlockPos> generateWestVeerSouthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vswl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vswo = pos.m_7918_(-1, branchHeight, 1);
        int vswy = 0;
        int vswz = 0;
        for (int vswx = 0; vswx < branchSpan; vswx++) {
            BlockPos np = vswo.m_7918_(-vswx, vswy, vswz);
            tLoc.put(np, Direction.Axis.X);
            if (vswx > vswl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: vswy++; break;
                case 1: vswy--; break;
            }
            if(rand.m_188499_()) {
                vswz++;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Grows toward -x from the (-1, tier, -1) corner, bending toward -z.
     */
    @NotNull
    private HashSet<BlockPos> generateWestVeerNorthBranch(@Nonnull ServerLevel level, @Nonnull BlockPos pos, @Nonnull Integer branchHeight, @Nonnull Integer branchSpan, @Nonnull RandomSource rand) {
        HashSet<BlockPos> leafLoc = new HashSet<>();
        Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
        int vnwl = branchSpan < 3 ? 0 : WorldGenSilkyOakTree.getRandomInt(branchSpan - 1);
        BlockPos vnwo = pos.m_7918_(-1, branchHeight, -1);
        int vnwy = 0;
        int vnwz = 0;
        for (int vnwx = 0; vnwx < branchSpan; vnwx++) {
            BlockPos np = vnwo.m_7918_(-vnwx, vnwy, vnwz);
            tLoc.put(np, Direction.Axis.X);
            if (vnwx > vnwl) {
                leafLoc.add(np);
            }
            switch(rand.m_188503_(5)){
                case 0: vnwy++; break;
                case 1: vnwy--; break;
            }
            if(rand.m_188499_()) {
                vnwz--;
            }
        }
        this.setBlockAndNotifyAdequately(level, tLoc);
        return leafLoc;
    }

    /**
     * Places a whole tree at pos. Returns false when a site check fails or when an exception is
     * raised while building, and true once trunk and leaves are written. Blocks already written
     * before an exception stay in the level.
     */
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator generator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        try {
            // Gives up at once when the level's f_46443_ flag is set.
            if (level.f_46443_) {
                return false;
            }
            // Rejects the site when m_198904_ holds for pos on the holder returned by
            // m_204166_(pos).
            if (level.m_204166_(pos).get().m_198904_(pos)) {
                return false;
            }
            // Also rejects the site when m_47548_ on that holder is below 0.2.
            if (level.m_204166_(pos).get().m_47548_() < 0.2F) {
                return false;
            }

            // Rejects any pos whose m_123342_ coordinate is above 128.
            if(pos.m_123342_() > 128){
                return false;
            }
            // leafLoc gathers anchors from every branch. tLoc holds only trunk logs, because each
            // branch writes its own.
            HashSet<BlockPos> leafLoc = new HashSet<>();
            Map<BlockPos, Direction.Axis> tLoc = new HashMap<>();
            // round the trunk height up to a multiple of 3 so branch levels line up with the top
            int height = rand.m_188503_(10) + 11;
            // For example, a roll giving 11 becomes 12, 13 becomes 15, and 18 stays 18.
            while(height % 3 != 0) {
                height++;
            }
            // turn switches between the two diagonal sets in lower tiers, and in upper tiers
            // between straight-only and diagonal-only tiers. dice switches between the diagonal
            // sets in those upper diagonal tiers.
            boolean turn = rand.m_188499_();
            boolean dice = rand.m_188499_();
            // The trunk is five columns (the centre and its four side neighbours) from ty 0 up to
            // height inclusive, all on the Y axis. Height 15 gives 16 layers, or 80 positions.
            for (int ty = 0; ty <= height; ty++) {
                tLoc.put(pos.m_7918_(0, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(0, ty, 1), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(0, ty, -1), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(1, ty, 0), Direction.Axis.Y);
                tLoc.put(pos.m_7918_(-1, ty, 0), Direction.Axis.Y);
            }
            List<Integer> branchHeights = new ArrayList<>();
            // Tiers are every third block from 3 up to height. Because height is a multiple of 3,
            // the top layer is always a tier: height 15 gives tiers 3, 6, 9, 12 and 15.
            for (int y = 1; y <= height; y++) {
                if (y % 3 == 0) {
                    branchHeights.add(y);
                }
            }
            // One centre log above the plus caps the trunk.
            tLoc.put(pos.m_7918_(0, height + 1, 0), Direction.Axis.Y);

            for (int branchHeight : branchHeights) {
                // Span shrinks with tier height, so the tree tapers. For height 15, tier 3 gets
                // (12 / 2) + 2 = 8 steps and tier 15 gets 2. Integer division rounds down, so tier
                // 12 gets 1 + 2 = 3.
                int branchSpan = ((height - branchHeight) / 2) + 2;
                // Tiers below two thirds of height (below 10 for height 15, so tiers 3, 6 and 9)
                // get all four straight branches plus one diagonal set.
                if (branchHeight < (height / 3) * 2) {
                    leafLoc.addAll(this.generateSouthBranch(level, pos, branchHeight, branchSpan, rand));
                    leafLoc.addAll(this.generateNorthBranch(level, pos, branchHeight, branchSpan, rand));
                    leafLoc.addAll(this.generateEastBranch(level, pos, branchHeight, branchSpan, rand));
                    leafLoc.addAll(this.generateWestBranch(level, pos, branchHeight, branchSpan, rand));
                    // Each diagonal set starts one branch at every corner: (1, 1), (-1, -1), (1,
                    // -1) and (-1, 1). The two sets bend opposite ways around the trunk, and turn
                    // alternates them tier by tier.
                    if(turn){
                        leafLoc.addAll(this.generateSouthVeerEastBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateNorthVeerWestBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateEastVeerNorthBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateWestVeerSouthBranch(level, pos, branchHeight, branchSpan, rand));
                        turn = false;
                    } else {
                        leafLoc.addAll(this.generateSouthVeerWestBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateNorthVeerEastBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateEastVeerSouthBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateWestVeerNorthBranch(level, pos, branchHeight, branchSpan, rand));
                        turn = true;
                    }
                } else {
                    // Upper tiers alternate between the four straight branches alone and one
                    // diagonal set alone. Tracing height 15 with turn starting true: tier 3 gets
                    // the first set, 6 the second, 9 the first, 12 a set chosen by dice, and 15
                    // straight branches only.
                    if(turn) {
                        leafLoc.addAll(this.generateSouthBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateNorthBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateEastBranch(level, pos, branchHeight, branchSpan, rand));
                        leafLoc.addAll(this.generateWestBranch(level, pos, branchHeight, branchSpan, rand));
                        turn = false;
                    } else {
                        if(dice) {
                            leafLoc.addAll(this.generateSouthVeerEastBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateNorthVeerWestBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateEastVeerNorthBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateWestVeerSouthBranch(level, pos, branchHeight, branchSpan, rand));
                            dice = false;
                        } else {
                            leafLoc.addAll(this.generateSouthVeerWestBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateNorthVeerEastBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateEastVeerSouthBranch(level, pos, branchHeight, branchSpan, rand));
                            leafLoc.addAll(this.generateWestVeerNorthBranch(level, pos, branchHeight, branchSpan, rand));
                            dice = true;
                        }
                        // turn is set true after any diagonal tier, so the next upper tier is
                        // straight-only.
                        turn = true;
                    }
                }
            }
            // Trunk logs go in after every branch. A trunk position already holding a block
            // outside the three-block test keeps it.
            this.setBlockAndNotifyAdequately(level, tLoc);
            // Leaves come last, so their m_60795_ check sees every trunk and branch log.
            this.setBlockAndNotifyAdequately(level, leafLoc, rand);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

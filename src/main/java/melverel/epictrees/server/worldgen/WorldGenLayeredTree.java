/*
 * Grows a layered tree into a server level at a given position by placing its blocks directly
 * rather than through a configured feature. m_213817_ rejects the attempt under several level and
 * biome conditions and a height cap. It then draws one facing and records a twelve-block vertical
 * trunk plus branch layers at trunk heights 2 to 11, each layer pointing to a side in a fixed
 * four-layer cycle that starts from that facing. Log positions and their axes go into one map, and
 * branch tip positions go into a set. The map is written first by the log overload of
 * setBlockAndNotifyAdequately, then the set goes to the leaf overload, which surrounds each tip
 * with leaves in one of four random mixes; TREEVAR, LOG and LEAF are fixed at construction and
 * read by both passes.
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

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

/**
 * All three fields are final and set once in the constructor, so one instance can grow any number
 * of trees of the same variant. Every call of m_213817_ builds fresh local collections, and no
 * state is carried from one tree to the next.
 */
public class WorldGenLayeredTree extends AbstractTreeGrower {
    /**
     * Base log state. Every log the log pass writes is this state with RotatedPillarBlock.f_55923_
     * set to the axis stored for that position, so any other property LOG carries is kept on every
     * log.
     */
    final BlockState LOG;
    /**
     * Base leaf state, written directly in fill modes 0, 1 and 2 of the leaf pass. It is also
     * where age is read, through LeavesSeasonCropBlock.AGE or LeavesVariantBlock.AGE depending on
     * TREEVAR, so its block has to define the property read for the variant it is paired with.
     */
    final BlockState LEAF;
    /**
     * Steers three choices in the leaf pass: which AGE property is read from LEAF, which alternate
     * leaf state is picked, and which leaf block supplies the four aged states in fill mode 3.
     * Values not named in those switches fall to their default branches.
     */
    final TreeVar TREEVAR;

    /**
     * Stores the three arguments as given, with no check that treeVar, log and leaf agree with
     * each other. A mismatch only shows up later, when a tree is grown and the leaf pass reads the
     * age property from leaf.
     */
    public WorldGenLayeredTree(@NotNull TreeVar treeVar, @NotNull BlockState log, @Nonnull BlockState leaf)
    {
        LOG = log;
        LEAF = leaf;
        TREEVAR = treeVar;
    }

    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource p_222910_, boolean p_222911_) {
        return null;
    }


    // Places logs with the given axis, only replacing air, dirt or grass blocks.
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel worldIn, @Nonnull Map<BlockPos, net.minecraft.core.Direction.Axis> logBlockPoss) {
        // The whole pass sits under this test. When m_5776_() is true, nothing is written and the
        // method returns quietly, with no error.
        if (!worldIn.m_5776_()) {
            for(Map.Entry<BlockPos, net.minecraft.core.Direction.Axis> entry : logBlockPoss.entrySet())
            {
                // The state is read fresh for each position, so a block placed by earlier world
                // generation or by another tree counts, and the log for that position is skipped.
                BlockState stateAtPos  = worldIn.m_8055_(entry.getKey());
                // The comparison uses the block and ignores its properties, so any state of the
                // three listed blocks passes. A position holding anything else is left as it is,
                // so a tree grown against terrain or other blocks just loses those logs and the
                // call still counts as a success.
                if(stateAtPos.m_60734_() == Blocks.f_50016_ || stateAtPos.m_60734_() == Blocks.f_50493_ ||  stateAtPos.m_60734_() == Blocks.f_50034_)
                {
                    // The stored axis picks which LOG variant is written. Arms and tips along z
                    // get Z, arms along x get X, and only the trunk entries carry Y.
                    switch(entry.getValue())
                    {
                        case X:
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, net.minecraft.core.Direction.Axis.X));
                            break;
                        case Z:
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, net.minecraft.core.Direction.Axis.Z));
                            break;
                        case Y:
                            worldIn.m_46597_(entry.getKey(), LOG.m_61124_(RotatedPillarBlock.f_55923_, net.minecraft.core.Direction.Axis.Y));
                        default:
                            break;
                    }
                }
            }
        }
    }

    // Surrounds the given wood positions with leaves, mixing in alternate or aged leaves at random.
    private void setBlockAndNotifyAdequately(@Nonnull ServerLevel worldIn, @Nonnull Set<BlockPos> woodPositions, @NotNull RandomSource rand) {
        // Nothing is placed when f_46443_ is set on the level; the caller has already returned
        // false in that case, so in practice this guard repeats that check.
        if (!worldIn.f_46443_) {
            // The offsets built here are added to every wood position. The pattern is drawn once
            // per tree, so all tips of one tree share the same leaf shape.
            ArrayList<Vec3i> leafVectors = new ArrayList<>();
            // A single coin flip chooses between an eleven-offset pattern and a six-offset pattern
            // for the whole tree.
            if (rand.m_188499_())
            {
                // The eleven-offset pattern covers two blocks straight up, four side blocks one
                // level up, four side blocks at tip level, and one block below. For a tip at (10,
                // 64, 10), leaves reach from y 63 to y 66.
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
            }
            else
            {
                // The six-offset pattern covers only the face neighbours: one block above, four at
                // the sides and one below. This gives each tip a thinner shell than the other
                // pattern.
                leafVectors.add(new Vec3i(0, 1, 0));

                leafVectors.add(new Vec3i(1, 0, 0));
                leafVectors.add(new Vec3i(-1, 0, 0));
                leafVectors.add(new Vec3i(0, 0, 1));
                leafVectors.add(new Vec3i(0, 0, -1));

                leafVectors.add(new Vec3i(0, -1, 0));
            }

            // Age drives only the choice of alternate leaf below. Fill mode 3 builds its own four
            // states at ages 0 to 3 and ignores this value.
            int age;

            // The five variants listed first read the season-crop AGE property. The remaining
            // listed variants, and any value not listed, reach the default and read the variant
            // AGE property instead.
            switch(TREEVAR)
            {
                case CHERRY:
                case PLUM:
                case LEMON:
                case WALNUT:
                case CHESTNUT:
                    // If LEAF's block does not define LeavesSeasonCropBlock.AGE, this read fails.
                    // The failure reaches the catch in m_213817_ after the logs have already been
                    // written.
                    age = LEAF.m_61143_(LeavesSeasonCropBlock.AGE);
                    break;
                case KRAVA:
                case TANGO:
                case MOIANTA:
                case LAVENDER:
                case FOKLIOPE:
                case MUSPIR:
                case ZARRAIX:
                case SCOOYBE:
                case EOKEI:
                case TAFFY:
                default:
                    // The same holds here for LeavesVariantBlock.AGE: a LEAF without it fails at
                    // this read, and the failure ends the whole call after the logs are in place.
                    age = LEAF.m_61143_(LeavesVariantBlock.AGE);
                    break;
            }

            // Used only by fill modes 1 and 2. Every branch of the switch below assigns it, so it
            // is always set before those modes read it.
            BlockState altLeaf;
            switch(TREEVAR)
            {
                // The five season-crop variants get one fixed mutant leaf state each, whatever
                // their age. For example, CHERRY always gets MUTANT_MANTIS at age 0 and PLUM
                // always gets MUTANT_UFO at age 2.
                case CHERRY:
                    altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                    break;
                case PLUM:
                    altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                    break;
                case LEMON:
                    altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                    break;
                case WALNUT:
                    altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                    break;
                case CHESTNUT:
                    altLeaf = EpicTrees.MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                    break;
                // KRAVA maps age 1 to OLIVE at age 0 and age 2 to OLIVE at age 1. Any other age,
                // such as 0 or 3, flips a coin between SHREK and MANTIS, both at age 0, and that
                // flip takes one extra draw from rand.
                case KRAVA:
                    switch (age)
                    {
                        case 1:
                            altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 2:
                            altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            break;
                        default:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                    }
                    break;
                // TANGO splits only on age below 2. Ages 0 and 1 flip between CAMEL 0 and OLIVE 0,
                // while ages 2 and above flip between ECRU 0 and OLIVE 1. Every TANGO tree
                // therefore makes exactly one extra draw here.
                case TANGO:
                    if(age < 2)
                    {
                        if(rand.m_188499_())
                            altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        else
                            altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                    }
                    else
                    {
                        if(rand.m_188499_())
                            altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                        else
                            altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                    }
                    break;
                // For MOIANTA, default shares its branch with case 0, so any age other than 1 or
                // 2, such as 3, gives the CAMEL or OLIVE 0 pair. Age 1 gives ECRU or OLIVE 1, and
                // age 2 gives SHREK or SIENNA.
                case MOIANTA:
                    switch (age) {
                        case 0:
                        default:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 1:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            break;
                        case 2:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                    }
                    break;
                // FOKLIOPE reverses the MOIANTA order. Age 1 gives SHREK or SIENNA, age 2 gives
                // CAMEL or OLIVE 0, and age 0 or any other value gives ECRU or OLIVE 1.
                case FOKLIOPE:
                    switch (age) {
                        case 1:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 2:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 0:
                        default:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            break;
                    }
                    break;
                // These five variants share one table. Age 1 gives CAMEL or OLIVE 0, age 2 gives
                // ECRU or OLIVE 1, and any other age, including 0 and 3, gives SHREK or SIENNA.
                case LAVENDER:
                case ZARRAIX:
                case SCOOYBE:
                case EOKEI:
                case TAFFY:
                    switch (age)
                    {
                        case 1:
                            if (rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 2:
                            if (rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            break;
                        default:
                            if (rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                    }
                    break;
                // MUSPIR is the only table with an explicit case 3, which gives CAMEL or OLIVE 0.
                // Ages 0 and 1 each give one fixed state with no coin flip, so they draw from rand
                // one time fewer than ages 2 and 3.
                case MUSPIR:
                    switch (age)
                    {
                        case 1:
                            altLeaf = EpicTrees.MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 2:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 3:
                            if(rand.m_188499_())
                                altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            else
                                altLeaf = EpicTrees.MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                        case 0:
                        default:
                            altLeaf = EpicTrees.MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            break;
                    }
                    break;
                // Any variant not listed above gets SHREK at age 0, with no random draw.
                default:
                    altLeaf = EpicTrees.MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                    break;
            }

            // Collecting candidates in a HashSet removes duplicates where the shells of two tips
            // overlap. With the six-offset pattern, tips at (0, 0, 0) and (1, 0, 0) each list the
            // other as a neighbour, and each of those spots is kept once. Candidates can include
            // tip or arm positions that already hold logs; whether they get a leaf depends only on
            // the m_60795_ test on the state found there.
            Set<BlockPos> leafPositions = new HashSet<>();

            for (BlockPos woodPos : woodPositions) {

                for (Vec3i vector : leafVectors) {
                    BlockPos np = woodPos.m_121955_(vector);
                    leafPositions.add(np);
                }
            }

            // One draw picks the fill mode for the whole tree, so a single tree never mixes two
            // modes.
            switch(rand.m_188503_(4))
            {
                // Mode 0 writes LEAF at every candidate that passes the m_60795_ test and ignores
                // altLeaf.
                case 0:
                    for(BlockPos leafPos : leafPositions) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, LEAF);
                        }
                    }
                    break;
                // Mode 1 puts each candidate into exactly one of two sets by a coin flip, so about
                // half get LEAF and half get altLeaf. Since the sets do not overlap, writing LEAF
                // first and altLeaf second cannot overwrite one with the other.
                case 1:
                    Set<BlockPos> potLeaf = new HashSet<>();
                    Set<BlockPos> potAlt = new HashSet<>();
                    for(BlockPos leafPos : leafPositions) {
                        if(rand.m_188499_())
                            potLeaf.add(leafPos);
                        else
                            potAlt.add(leafPos);
                    }
                    // The state is read again just before each write. A candidate filled by an
                    // earlier pass in this method, or holding a log, is judged by whatever is
                    // there now.
                    for (BlockPos leafPos : potLeaf) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, LEAF);
                        }
                    }
                    for (BlockPos leafPos : potAlt) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, altLeaf);
                        }
                    }
                    break;
                // Mode 2 sends each candidate one way by a three-way draw. Value 0 goes to LEAF
                // and value 1 to altLeaf, while value 2 matches no case, so that share of
                // candidates is never written. For 30 candidates, the expected split is about 10
                // LEAF, 10 alternate and 10 left unchanged, which gives a sparser canopy.
                case 2:
                    Set<BlockPos> potLeaf0 = new HashSet<>();
                    Set<BlockPos> potAlt0 = new HashSet<>();
                    for(BlockPos leafPos : leafPositions) {
                        switch(rand.m_188503_(3)) {
                            case 0:
                                potLeaf0.add(leafPos);
                                break;
                            case 1:
                                potAlt0.add(leafPos);
                                break;
                        }
                    }
                    for (BlockPos leafPos : potLeaf0) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, LEAF);
                        }
                    }
                    for (BlockPos leafPos : potAlt0) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, altLeaf);
                        }
                    }
                    break;
                // Mode 3 ignores both LEAF and altLeaf. Instead it spreads the four age states, 0
                // to 3, of the variant's own leaf block across the candidates, so one tree shows
                // every age at once.
                case 3:
                    Set<BlockPos> potLeaf3 = new HashSet<>();
                    Set<BlockPos> potLeaf2 = new HashSet<>();
                    Set<BlockPos> potLeaf1 = new HashSet<>();
                    Set<BlockPos> potLeaf0_0 = new HashSet<>();

                    BlockState leaf0;
                    BlockState leaf1;
                    BlockState leaf2;
                    BlockState leaf3;

                    // The season-crop variants set LeavesSeasonCropBlock.AGE and the others set
                    // LeavesVariantBlock.AGE, each on its own registered leaf block. A TREEVAR
                    // value not listed falls back to the MOIANTA leaf block.
                    switch(TREEVAR)
                    {
                        case CHERRY:
                            leaf0 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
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
                        case CHESTNUT:
                            leaf0 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 0);
                            leaf1 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 1);
                            leaf2 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 2);
                            leaf3 = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, 3);
                            break;
                        case KRAVA:
                            leaf0 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case TANGO:
                            leaf0 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case MOIANTA:
                            leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case FOKLIOPE:
                            leaf0 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case LAVENDER:
                            leaf0 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case ZARRAIX:
                            leaf0 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case SCOOYBE:
                            leaf0 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case EOKEI:
                            leaf0 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case TAFFY:
                            leaf0 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        case MUSPIR:
                            leaf0 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                        default:
                            leaf0 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 0);
                            leaf1 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 1);
                            leaf2 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 2);
                            leaf3 = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, 3);
                            break;
                    }

                    // Each candidate lands in exactly one of the four sets by the value 0 to 3
                    // that m_188503_(4) returns. The four sets therefore do not overlap, and the
                    // order of the write loops below does not change the outcome.
                    for (BlockPos leafPos : leafPositions) {
                        switch (rand.m_188503_(4))
                        {
                            case 0:
                                potLeaf0_0.add(leafPos);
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
                    // Each of the four write loops applies the same m_60795_ test to the current
                    // state before placing its age state.
                    for (BlockPos leafPos : potLeaf0_0) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, leaf0);
                        }
                    }
                    for (BlockPos leafPos : potLeaf1) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, leaf1);
                        }
                    }
                    for (BlockPos leafPos : potLeaf2) {
                        if (worldIn.m_8055_(leafPos).m_60795_()) {
                            worldIn.m_46597_(leafPos, leaf2);
                        }
                    }
                    for (BlockPos leafPos : potLeaf3) {
                        if (worldIn.m_8055_(leafPos).m_60795_())
                        {
                            worldIn.m_46597_(leafPos, leaf3);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Maps a draw of 0 to SOUTH, 1 to EAST, 2 to NORTH and 3 to WEST, and sends any other value to
     * SOUTH through the shared default. For example, a draw of 2 gives NORTH, and m_213817_ then
     * grows its first branch layer toward negative z.
     */
    private Direction getRandomDirection(@NotNull RandomSource source)
    {
        Direction direction;
        switch(source.m_188503_(4))
        {
            case 1:
                direction = Direction.EAST;
                break;
            case 2:
                direction = Direction.NORTH;
                break;
            case 3:
                direction = Direction.WEST;
                break;
            case 0:
            default:
                direction = Direction.SOUTH;
                break;
        }

        return direction;
    }

    /**
     * Returns true only after both placement passes have run. Every rejection and every caught
     * exception returns false, and the ChunkGenerator and the state argument are not used.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator p_222906_, @NotNull BlockPos pos, @NotNull BlockState p_222908_, @NotNull RandomSource rand) {
        // The catch covers both the checks and the placement. An exception thrown during the leaf
        // pass therefore still returns false, even though the logs written before it stay in the
        // level.
        try {
            // When f_46443_ is set, the call returns false before reading anything else, so
            // nothing is written.
            if (level.f_46443_) {
                return false;
            } else {
                // The holder from m_204166_(pos) is fetched again for each of the two biome tests.
                // When m_198904_(pos) is true, the tree is refused at this spot.
                if(level.m_204166_(pos).get().m_198904_(pos)) {
                    return false;
                } else {
                    // A value from m_47548_() below 0.2F refuses the tree. For example, 0.19 is
                    // rejected, while exactly 0.2 passes on to the height check.
                    if(level.m_204166_(pos).get().m_47548_() < 0.2F) {
                        return false;
                    } else {
                        // A base above y 128 is refused. At exactly 128, the trunk runs from 128
                        // to 139, layer-10 tips reach 139, and leaves around them can reach 141.
                        if(pos.m_123342_() > 128) {
                            return false;
                        } else {

                            // Holds every branch tip. Layer 11 adds nothing to this set, so the
                            // single log there gets no shell of its own.
                            Set<BlockPos> leafLocs = new HashSet<>();
                            // Keyed by position with the axis to place there. If a position were
                            // put twice, only the last axis would remain, and the log pass would
                            // write each position once.
                            Map<BlockPos, net.minecraft.core.Direction.Axis> logLocs = new HashMap<>();

                            // One facing is drawn per tree and shared by every layer. Each layer
                            // then points along a fixed offset from it, so the whole tree turns as
                            // one unit.
                            Direction rotation = getRandomDirection(rand);

                            // Trunk at y == 0, then one branch layer per height, alternating sides.
                            for (int y = 0; y < 12; y++) {
                                // y is both the loop index and the height above pos for that
                                // layer. Value 0 builds the trunk, and value 1 matches no case, so
                                // there is no branch at trunk height 1. Values 2 to 11 each add
                                // one layer.
                                switch (y) {
                                    case 0:
                                        for (int dy = 0; dy < 12; dy++) {
                                            // The trunk runs from pos itself up to pos + 11, all
                                            // on the Y axis. The branch arms start beside these
                                            // trunk blocks at the same height as their layer.
                                            logLocs.put(pos.m_6630_(dy), net.minecraft.core.Direction.Axis.Y);
                                        }
                                        break;
                                    // Layers 2 to 5 are the widest: a two-log arm leaves the
                                    // trunk, then eight tips fan out from it. Four tips sit at
                                    // layer height at distances 3 and 4, and four more rise one
                                    // block at distance 5. For SOUTH at layer 2, the arm is at
                                    // (0,2,1) and (0,2,2), with tips at (±1,2,3), (±2,2,4),
                                    // (±1,3,5) and (±3,3,5).
                                    case 2: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        // Across layers 2 to 11, SOUTH points its arms to +z, -z,
                                        // +x, -x and then repeats. NORTH uses -z, +z, -x, +x, EAST
                                        // uses +x, -x, +z, -z, and WEST uses -x, +x, -z, +z. So
                                        // layers 2, 6 and 10 face the drawn direction, and layers
                                        // 3, 7 and 11 face the opposite one.
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            offsets.add(new Vec3i(1, y + 1, 5));
                                            offsets.add(new Vec3i(-1, y + 1, 5));
                                            offsets.add(new Vec3i(3, y + 1, 5));
                                            offsets.add(new Vec3i(-3, y + 1, 5));
                                            // Tips are logged along the same axis as their arm and
                                            // also recorded as leaf centres. Each tip therefore
                                            // becomes a log wrapped by the leaf shell.
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            offsets.add(new Vec3i(1, y + 1, -5));
                                            offsets.add(new Vec3i(-1, y + 1, -5));
                                            offsets.add(new Vec3i(3, y + 1, -5));
                                            offsets.add(new Vec3i(-3, y + 1, -5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(4, y, -2));
                                            offsets.add(new Vec3i(5, y + 1, 1));
                                            offsets.add(new Vec3i(5, y + 1, -1));
                                            offsets.add(new Vec3i(5, y + 1, 3));
                                            offsets.add(new Vec3i(5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            offsets.add(new Vec3i(-5, y + 1, 1));
                                            offsets.add(new Vec3i(-5, y + 1, -1));
                                            offsets.add(new Vec3i(-5, y + 1, 3));
                                            offsets.add(new Vec3i(-5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 3 points opposite to layer 2 and has the same
                                    // eight-tip shape. For SOUTH, the arm is at (0,3,-1) and
                                    // (0,3,-2), and the raised tips sit at (±1,4,-5) and
                                    // (±3,4,-5).
                                    case 3: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            offsets.add(new Vec3i(3, y + 1, -5));
                                            offsets.add(new Vec3i(-3, y + 1, -5));
                                            offsets.add(new Vec3i(1, y + 1, -5));
                                            offsets.add(new Vec3i(-1, y + 1, -5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            offsets.add(new Vec3i(1, y + 1, 5));
                                            offsets.add(new Vec3i(-1, y + 1, 5));
                                            offsets.add(new Vec3i(3, y + 1, 5));
                                            offsets.add(new Vec3i(-3, y + 1, 5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            offsets.add(new Vec3i(-5, y + 1, 1));
                                            offsets.add(new Vec3i(-5, y + 1, -1));
                                            offsets.add(new Vec3i(-5, y + 1, 3));
                                            offsets.add(new Vec3i(-5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(4, y, -2));
                                            offsets.add(new Vec3i(5, y + 1, 1));
                                            offsets.add(new Vec3i(5, y + 1, -1));
                                            offsets.add(new Vec3i(5, y + 1, 3));
                                            offsets.add(new Vec3i(5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 4 turns a quarter to the side with the same eight-tip
                                    // shape. For SOUTH, the arm runs along +x at (1,4,0) and
                                    // (2,4,0), with raised tips at (5,5,±1) and (5,5,±3).
                                    case 4: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(4, y, -2));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(5, y + 1, -1));
                                            offsets.add(new Vec3i(5, y + 1, 1));
                                            offsets.add(new Vec3i(5, y + 1, -3));
                                            offsets.add(new Vec3i(5, y + 1, 3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            offsets.add(new Vec3i(-5, y + 1, 1));
                                            offsets.add(new Vec3i(-5, y + 1, -1));
                                            offsets.add(new Vec3i(-5, y + 1, 3));
                                            offsets.add(new Vec3i(-5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            offsets.add(new Vec3i(1, y + 1, 5));
                                            offsets.add(new Vec3i(-1, y + 1, 5));
                                            offsets.add(new Vec3i(3, y + 1, 5));
                                            offsets.add(new Vec3i(-3, y + 1, 5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            offsets.add(new Vec3i(1, y + 1, -5));
                                            offsets.add(new Vec3i(-1, y + 1, -5));
                                            offsets.add(new Vec3i(3, y + 1, -5));
                                            offsets.add(new Vec3i(-3, y + 1, -5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 5 points opposite to layer 4 and closes the first
                                    // cycle. For SOUTH, the arm is at (-1,5,0) and (-2,5,0), with
                                    // raised tips at (-5,6,±1) and (-5,6,±3).
                                    case 5: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-5, y + 1, -1));
                                            offsets.add(new Vec3i(-5, y + 1, 1));
                                            offsets.add(new Vec3i(-5, y + 1, -3));
                                            offsets.add(new Vec3i(-5, y + 1, 3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(4, y, -2));
                                            offsets.add(new Vec3i(5, y + 1, 1));
                                            offsets.add(new Vec3i(5, y + 1, -1));
                                            offsets.add(new Vec3i(5, y + 1, 3));
                                            offsets.add(new Vec3i(5, y + 1, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            offsets.add(new Vec3i(1, y + 1, -5));
                                            offsets.add(new Vec3i(-1, y + 1, -5));
                                            offsets.add(new Vec3i(3, y + 1, -5));
                                            offsets.add(new Vec3i(-3, y + 1, -5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            offsets.add(new Vec3i(1, y + 1, 5));
                                            offsets.add(new Vec3i(-1, y + 1, 5));
                                            offsets.add(new Vec3i(3, y + 1, 5));
                                            offsets.add(new Vec3i(-3, y + 1, 5));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layers 6 and 7 keep the two-log arm but drop the raised
                                    // outer tips, leaving four tips at layer height. For SOUTH at
                                    // layer 6, these are (±1,6,3) and (±2,6,4).
                                    case 6: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(4, y, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 7 points opposite to layer 6 with the same four-tip
                                    // shape. For SOUTH, the tips are (±1,7,-3) and (±2,7,-4).
                                    case 7: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -3));
                                            offsets.add(new Vec3i(-1, y, -3));
                                            offsets.add(new Vec3i(2, y, -4));
                                            offsets.add(new Vec3i(-2, y, -4));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 2)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 3));
                                            offsets.add(new Vec3i(-1, y, 3));
                                            offsets.add(new Vec3i(2, y, 4));
                                            offsets.add(new Vec3i(-2, y, 4));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(-2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-3, y, 1));
                                            offsets.add(new Vec3i(-3, y, -1));
                                            offsets.add(new Vec3i(-4, y, 2));
                                            offsets.add(new Vec3i(-4, y, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            logLocs.put(pos.m_121955_(new Vec3i(2, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(3, y, 1));
                                            offsets.add(new Vec3i(3, y, -1));
                                            offsets.add(new Vec3i(4, y, 2));
                                            offsets.add(new Vec3i(4, y, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // From layer 8 on, the arm is a single log and the four tips
                                    // move one block closer to the trunk. For SOUTH, the outer
                                    // pair rises to (3,9,±2), while NORTH, EAST and WEST keep all
                                    // four tips at layer height.
                                    case 8: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(2, y, -1));
                                            offsets.add(new Vec3i(2, y, 1));
                                            offsets.add(new Vec3i(3, y + 1, -2));
                                            offsets.add(new Vec3i(3, y + 1, 2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-2, y, 1));
                                            offsets.add(new Vec3i(-2, y, -1));
                                            offsets.add(new Vec3i(-3, y, 2));
                                            offsets.add(new Vec3i(-3, y, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 2));
                                            offsets.add(new Vec3i(-1, y, 2));
                                            offsets.add(new Vec3i(2, y, 3));
                                            offsets.add(new Vec3i(-2, y, 3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -2));
                                            offsets.add(new Vec3i(-1, y, -2));
                                            offsets.add(new Vec3i(2, y, -3));
                                            offsets.add(new Vec3i(-2, y, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // At layer 9, the SOUTH and NORTH layouts raise their outer
                                    // pair one block, to x -3 and +3 at height 10 respectively.
                                    // The EAST and WEST layouts keep all four tips at height 9.
                                    case 9: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-2, y, -1));
                                            offsets.add(new Vec3i(-2, y, 1));
                                            offsets.add(new Vec3i(-3, y + 1, -2));
                                            offsets.add(new Vec3i(-3, y + 1, 2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(2, y, -1));
                                            offsets.add(new Vec3i(2, y, 1));
                                            offsets.add(new Vec3i(3, y + 1, -2));
                                            offsets.add(new Vec3i(3, y + 1, 2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, -2));
                                            offsets.add(new Vec3i(-1, y, -2));
                                            offsets.add(new Vec3i(2, y, -3));
                                            offsets.add(new Vec3i(-2, y, -3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y, 2));
                                            offsets.add(new Vec3i(-1, y, 2));
                                            offsets.add(new Vec3i(2, y, 3));
                                            offsets.add(new Vec3i(-2, y, 3));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 10 has one arm log and two tips lifted one block, at
                                    // distance 2 and spaced one block to each side. For SOUTH,
                                    // these are (±1,11,2), which puts them level with the trunk
                                    // top.
                                    case 10: {
                                        ArrayList<Vec3i> offsets = new ArrayList<>();
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y + 1, 2));
                                            offsets.add(new Vec3i(-1, y + 1, 2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                            offsets.add(new Vec3i(1, y + 1, -2));
                                            offsets.add(new Vec3i(-1, y + 1, -2));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.Z);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(2, y + 1, -1));
                                            offsets.add(new Vec3i(2, y + 1, 1));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                            offsets.add(new Vec3i(-2, y + 1, -1));
                                            offsets.add(new Vec3i(-2, y + 1, 1));
                                            for (Vec3i offset : offsets) {
                                                logLocs.put(pos.m_121955_(offset), net.minecraft.core.Direction.Axis.X);
                                                leafLocs.add(pos.m_121955_(offset));
                                            }
                                        }
                                        break;
                                    }
                                    // Layer 11 adds only one arm log beside the trunk top. It adds
                                    // no tips, so any leaves near it come from the shells of
                                    // layer-10 tips or other neighbours.
                                    case 11:
                                        if (rotation == Direction.SOUTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, -1)), net.minecraft.core.Direction.Axis.Z);
                                        } else if (rotation == Direction.NORTH) {
                                            logLocs.put(pos.m_121955_(new Vec3i(0, y, 1)), net.minecraft.core.Direction.Axis.Z);
                                        } else if (rotation == Direction.EAST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(-1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                        } else if (rotation == Direction.WEST) {
                                            logLocs.put(pos.m_121955_(new Vec3i(1, y, 0)), net.minecraft.core.Direction.Axis.X);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Logs are written before leaves. When the leaf pass tests each
                            // candidate, trunk and branch logs already occupy their positions and
                            // are judged by the state found there.
                            setBlockAndNotifyAdequately(level, logLocs);
                            // The leaf pass receives the shared rand after every draw made for
                            // this tree's facing. Its random choices therefore follow on from that
                            // sequence.
                            setBlockAndNotifyAdequately(level, leafLocs, rand);

                            // Returns true once both passes finish, however many positions the
                            // checks skipped. A tree that placed only a few blocks still counts as
                            // grown.
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            // The stack trace is printed and execution falls through to the final return, so any
            // failure in the checks or placement shows up to the caller only as false.
            e.printStackTrace();
        }
        // Reached only after an exception has been caught. Every rejection returns false earlier,
        // and a successful growth returns true before this line.
        return false;
    }
}

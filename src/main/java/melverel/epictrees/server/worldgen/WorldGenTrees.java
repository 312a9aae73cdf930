/*
 * Builds a tree at a position by first picking a log state and a leaf state from the block family
 * matching the stored TreeVar, then handing them to one of ten shape generators chosen at random.
 * In most families the log is sometimes swapped for a mutant log, and the leaf always gets a
 * random AGE value. The chosen generator does the placement with the level, chunk generator,
 * position, state and random source passed straight through, and its boolean result is returned
 * unchanged. The companion method for a configured feature returns null, and the placement
 * override never calls it.
 */
package melverel.epictrees.server.worldgen;

import java.util.Random;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import melverel.epictrees.EpicTrees;
import melverel.epictrees.server.blocks.LeavesSeasonCropBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

public class WorldGenTrees extends AbstractTreeGrower {
    /**
     * Fixed at construction and read on every call to pick the block family; a null here makes the
     * switch below throw NullPointerException before anything is placed.
     */
    private final TreeVar treeVar;

    /**
     * Stores the variant only; the EpicTrees get() calls for logs and leaves run on each
     * placement, not here.
     */
    public WorldGenTrees(@Nonnull TreeVar treeVar) {
        super();
        this.treeVar = treeVar;
    }

    /**
     * Every path through the first switch assigns both log and leaf, since the default branch
     * covers any unlisted value; only after that is a shape chosen.
     */
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource random) {
        // Mutant odds: r.nextInt(20) == 0 holds for one value out of twenty, so about 5% of trees
        // in families that have a mutant log use it.
        int bound = 20;
        // A fresh java.util.Random drives the mutant roll, the AGE value and the shape choice; the
        // RandomSource argument is not used for these and is only passed on to the chosen
        // generator.
        Random r = new Random();
        BlockState log;
        BlockState leaf;
        switch(treeVar) {
            // Cherry has no mutant log, so its log is always the plain one; the same holds for
            // WALNUT and MUSPIR.
            case CHERRY:
                log = EpicTrees.CHERRY_LOG_BLOCK.get().m_49966_();
                // The AGE value is drawn from 0 to size-1 of AGE.m_6908_(), so with, for example,
                // four values the leaf age is 0, 1, 2 or 3 with equal odds; an empty collection
                // would make nextInt throw IllegalArgumentException.
                leaf = EpicTrees.CHERRY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                break;
            case LEMON:
                // nextInt(bound) is evaluated once here, and only the outcome 0 selects the mutant
                // log.
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_LEMON_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.LEMON_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.LEMON_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                break;
            case PLUM:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_PLUM_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.PLUM_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.PLUM_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                break;
            case CHESTNUT:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_CHESTNUT_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.CHESTNUT_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.CHESTNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                break;
            case WALNUT:
                log = EpicTrees.WALNUT_LOG_BLOCK.get().m_49966_();
                leaf = EpicTrees.WALNUT_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesSeasonCropBlock.AGE, r.nextInt(LeavesSeasonCropBlock.AGE.m_6908_().size()));
                break;
            // From SCOOYBE on, leaves take their AGE from LeavesVariantBlock rather than
            // LeavesSeasonCropBlock, which the CHERRY, LEMON, PLUM, CHESTNUT and WALNUT families
            // above use.
            case SCOOYBE:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_SCOOYBE_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.SCOOYBE_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.SCOOYBE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
               break;
            case FOKLIOPE:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_FOKLIOPE_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.FOKLIOPE_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.FOKLIOPE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case MOIANTA:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_MOIANTA_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.MOIANTA_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.MOIANTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case KRAVA:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_KRAVA_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.KRAVA_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.KRAVA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case ZARRAIX:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_ZARRAIX_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.ZARRAIX_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.ZARRAIX_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case TANGO:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_TANGO_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.TANGO_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.TANGO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case EOKEI:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_EOKEI_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.EOKEI_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.EOKEI_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case TAFFY:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_TAFFY_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.TAFFY_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.TAFFY_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            case MUSPIR:
                log = EpicTrees.MUSPIR_LOG_BLOCK.get().m_49966_();
                leaf = EpicTrees.MUSPIR_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
            // Any TreeVar value not listed above falls through to the lavender blocks, with the
            // same 1-in-20 mutant roll.
            default:
                if(r.nextInt(bound)==0) {
                    log = EpicTrees.MUTANT_LAVENDER_LOG_BLOCK.get().m_49966_();
                }else {
                    log = EpicTrees.LAVENDER_LOG_BLOCK.get().m_49966_();
                }
                leaf = EpicTrees.LAVENDER_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, r.nextInt(LeavesVariantBlock.AGE.m_6908_().size()));
                break;
        }

        // Pick one of the tree shapes at random
        switch(r.nextInt(10)) {
            // nextInt(10) yields 0 to 9 with equal odds and each value has a case, so each shape
            // is chosen about 10% of the time; a new generator is built per call with the log and
            // leaf chosen above.
            case 0:
                // Pine, pretty, weep and layered generators also receive treeVar; the other six
                // get only the log and leaf states.
                WorldGenPineTree pineTree = new WorldGenPineTree(treeVar, log, leaf);
                // The caller's RandomSource, not r, goes to the generator, and the generator's
                // boolean result becomes this method's result.
                return pineTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 1:
                WorldGenSilkyTree silkyTree = new WorldGenSilkyTree(log, leaf);
                return silkyTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 2:
                WorldGenPrettyTree prettyTree = new WorldGenPrettyTree(treeVar, log, leaf);
                return prettyTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 3:
                WorldGenSapTree sapTree = new WorldGenSapTree(log, leaf);
                return sapTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 4:
                WorldGenSilkyOakTree silkyOakTree = new WorldGenSilkyOakTree(log, leaf);
                return silkyOakTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 5:
                WorldGenWeepTree weepTree = new WorldGenWeepTree(treeVar, log, leaf);
                return weepTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 6:
                WorldGenLayeredTree layeredTree = new WorldGenLayeredTree(treeVar, log, leaf);
                return layeredTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 7:
                WorldGenPorcupineTree porcupineTree = new WorldGenPorcupineTree(log, leaf);
                return porcupineTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 8:
                WorldGenAncientTree ancientTree = new WorldGenAncientTree(log, leaf);
                return ancientTree.m_213817_(level, chunkGenerator, pos, state, random);
            case 9:
                WorldGenNorfolkPine norfolkPine = new WorldGenNorfolkPine(log, leaf);
                return norfolkPine.m_213817_(level, chunkGenerator, pos, state, random);
        }
        // With every result of nextInt(10) handled above this is not reached, but Java still
        // requires a return after a switch without a default.
        return false;
    }

    /**
     * Returns no configured feature for any random source or flag; the override above builds trees
     * without consulting this method.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource randomSource, boolean b) {
        return null;
    }


}

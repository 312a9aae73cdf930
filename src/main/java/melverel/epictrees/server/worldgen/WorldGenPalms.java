/*
 * Picks a log and leaf block state for the palm variant this grower was built with, then passes
 * both to one of several tree generators and returns that generator's result. Block choice comes
 * first: most variants map to one fixed log and frond pair, while a few roll for a mutant pair.
 * The variant's palm type, the mutant flag and a further random roll then decide which generator
 * builds the tree. The other override gives no configured feature and returns null.
 */
package melverel.epictrees.server.worldgen;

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

import melverel.epictrees.server.blocks.LeavesFrondBlock;
import melverel.epictrees.server.blocks.LeavesVariantBlock;

import static melverel.epictrees.EpicTrees.*;
import static melverel.epictrees.server.blocks.LeavesVariantBlock.AGE;

/**
 * A grower tied to one PalmVar. Each generation call builds a fresh generator from the chosen
 * blocks, so the only state kept between calls is the variant.
 */
public class WorldGenPalms extends AbstractTreeGrower {

    /**
     * Fixed at construction. It selects the block pair in the switch, and its getPalmType result
     * selects the generator family.
     */
    private final PalmVar palmVar;

    /**
     * Stores the variant as given. A null here would only fail later, when the switch reads it.
     */
    public WorldGenPalms(@Nonnull PalmVar palmVar) {
        this.palmVar = palmVar;
    }

    /**
     * Runs in two steps: resolve LOG and LEAF, then delegate. Every argument is passed unchanged
     * to the chosen generator's m_213817_.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean m_213817_(@NotNull ServerLevel level, @NotNull ChunkGenerator chunkGenerator, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource rand) {
        // Used by every mutant roll. The mutant pair is taken only when rand.m_188503_(bound)
        // yields 0.
        int bound = 5;
        // Set to true only on a successful mutant roll. It is read only in the MUTANT palm type
        // branch.
        boolean isMut = false;
        // Each switch branch, default included, assigns both LOG and LEAF, so both are set before
        // the generator is picked.
        BlockState LOG;
        BlockState LEAF;

        // Frond leaves get STATUS 0 through m_61124_. Variant leaves get AGE set to rand.m_188503_
        // of the size of AGE.m_6908_(), so each tree gets one random AGE value.
        switch (palmVar) {
            case ACORN -> {
                LOG = ACORN_LOG_BLOCK.get().m_49966_();
                LEAF = ACORN_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case AQUA -> {
                LOG = AQUA_LOG_BLOCK.get().m_49966_();
                LEAF = AQUA_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case ECRU -> {
                // Example: a roll of 0 picks the mutant ECRU log and leaves and sets isMut. Any
                // other value keeps the plain ECRU pair and leaves isMut false.
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_ECRU_LOG_BLOCK.get().m_49966_();
                    // The AGE roll draws from rand only on this mutant path, so the plain path
                    // consumes one draw fewer before the generator runs.
                    LEAF = MUTANT_ECRU_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = ECRU_LOG_BLOCK.get().m_49966_();
                    LEAF = ECRU_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case EMERALD -> {
                LOG = EMERALD_LOG_BLOCK.get().m_49966_();
                LEAF = EMERALD_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case MULBERRY -> {
                LOG = MULBERRY_LOG_BLOCK.get().m_49966_();
                LEAF = MULBERRY_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case FLAX -> {
                LOG = FLAX_LOG_BLOCK.get().m_49966_();
                LEAF = FLAX_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case JADE -> {
                LOG = JADE_LOG_BLOCK.get().m_49966_();
                LEAF = JADE_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case MANTIS -> {
                // Same mutant roll as ECRU. Only the variants with such a branch can ever set
                // isMut.
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_MANTIS_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_MANTIS_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = MANTIS_LOG_BLOCK.get().m_49966_();
                    LEAF = MANTIS_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case MAUVE -> {
                LOG = MAUVE_LOG_BLOCK.get().m_49966_();
                LEAF = MAUVE_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case MINT -> {
                LOG = MINT_LOG_BLOCK.get().m_49966_();
                LEAF = MINT_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case CAMEL -> {
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_CAMEL_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_CAMEL_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = CAMEL_LOG_BLOCK.get().m_49966_();
                    LEAF = CAMEL_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case MOJAVE -> {
                LOG = MOJAVE_LOG_BLOCK.get().m_49966_();
                LEAF = MOJAVE_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case NYANZA -> {
                LOG = NYANZA_LOG_BLOCK.get().m_49966_();
                LEAF = NYANZA_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case OLIVE -> {
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_OLIVE_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_OLIVE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = OLIVE_LOG_BLOCK.get().m_49966_();
                    LEAF = OLIVE_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case RUSSET -> {
                LOG = RUSSET_LOG_BLOCK.get().m_49966_();
                LEAF = RUSSET_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case SHREK -> {
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_SHREK_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_SHREK_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = SHREK_LOG_BLOCK.get().m_49966_();
                    LEAF = SHREK_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case SIENNA -> {
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_SIENNA_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_SIENNA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = SIENNA_LOG_BLOCK.get().m_49966_();
                    LEAF = SIENNA_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            case STEEL -> {
                LOG = STEEL_LOG_BLOCK.get().m_49966_();
                LEAF = STEEL_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case MECCA -> {
                LOG = MECCA_LOG_BLOCK.get().m_49966_();
                LEAF = MECCA_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case TUMBLE -> {
                LOG = TUMBLE_LOG_BLOCK.get().m_49966_();
                LEAF = TUMBLE_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
            case UFO -> {
                if (rand.m_188503_(bound) == 0) {
                    LOG = MUTANT_UFO_LOG_BLOCK.get().m_49966_();
                    LEAF = MUTANT_UFO_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
                    isMut = true;
                } else {
                    LOG = UFO_LOG_BLOCK.get().m_49966_();
                    LEAF = UFO_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
                }
            }
            // ASTA uses a leaves block with a random AGE rather than a frond with STATUS 0, and it
            // has no mutant roll, so isMut stays false.
            case ASTA -> {
                LOG = ASTA_LOG_BLOCK.get().m_49966_();
                LEAF = ASTA_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));

            }
            // The DRAGON variant's blocks. Which generator runs still depends on getPalmType, not
            // on this case.
            case DRAGON -> {
                LOG = DRAGON_LOG_BLOCK.get().m_49966_();
                LEAF = DRAGON_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);

            }
            // Like ASTA, ZAGLAE takes variant leaves with a random AGE and no mutant roll.
            case ZAGLAE -> {
                LOG = ZAGLAE_LOG_BLOCK.get().m_49966_();
                LEAF = ZAGLAE_LEAVES_BLOCK.get().m_49966_().m_61124_(LeavesVariantBlock.AGE, rand.m_188503_(AGE.m_6908_().size()));
            }
            // Covers VIOLET and any variant not listed above, so an unmatched enum value still
            // gets a full block pair.
            default -> {
                LOG = VIOLET_LOG_BLOCK.get().m_49966_();
                LEAF = VIOLET_FROND_BLOCK.get().m_49966_().m_61124_(LeavesFrondBlock.STATUS, 0);
            }
        }

        // Only isMut links the block choice above to the generator choice below.
        PalmType varPalmType = palmVar.getPalmType();

        // DRAGON type always gives the blood tree and ignores isMut.
        if (varPalmType == PalmType.DRAGON) {
            WorldGenDragonBloodTree bloodTree = new WorldGenDragonBloodTree(LOG, LEAF);
            return bloodTree.m_213817_(level, chunkGenerator, pos, state, rand);
        } else if (varPalmType == PalmType.MUTANT) {
            if (isMut) {
                if (rand.m_188499_()) {
                    WorldGenBaobabTree baobabTree = new WorldGenBaobabTree(LOG, LEAF);
                    return baobabTree.m_213817_(level, chunkGenerator, pos, state, rand);
                } else {
                    WorldGenDragonTree dragonTree = new WorldGenDragonTree(LOG, LEAF);
                    return dragonTree.m_213817_(level, chunkGenerator, pos, state, rand);
                }
            } else {
                if (rand.m_188499_()) {
                    WorldGenBeachPalm palm = new WorldGenBeachPalm(LOG, LEAF);
                    return palm.m_213817_(level, chunkGenerator, pos, state, rand);
                } else {
                    WorldGenFluffyPalm palm = new WorldGenFluffyPalm(LOG, LEAF);
                    return palm.m_213817_(level, chunkGenerator, pos, state, rand);
                }
            }
        } else if (varPalmType == PalmType.MUTANT_RAND) {
            if (rand.m_188499_()) {
                WorldGenBaobabTree baobabTree = new WorldGenBaobabTree(LOG, LEAF);
                return baobabTree.m_213817_(level, chunkGenerator, pos, state, rand);
            } else {
                WorldGenDragonTree dragonTree = new WorldGenDragonTree(LOG, LEAF);
                return dragonTree.m_213817_(level, chunkGenerator, pos, state, rand);
            }
        } else {
            if (rand.m_188499_()) {
                WorldGenBeachPalm palm = new WorldGenBeachPalm(LOG, LEAF);
                return palm.m_213817_(level, chunkGenerator, pos, state, rand);
            } else {
                WorldGenFluffyPalm palm = new WorldGenFluffyPalm(LOG, LEAF);
                return palm.m_213817_(level, chunkGenerator, pos, state, rand);
            }
        }
    }

    /**
     * Returns null for every input, so this grower supplies no configured feature; all building
     * goes through the override above.
     */
    @Nullable
    @Override
    protected Holder<? extends ConfiguredFeature<?, ?>> m_213888_(@NotNull RandomSource rand, boolean flag) {
        return null;
    }
}

/*
 * Implements a sapling that grows into a tree built by WorldGenTrees for its TreeVar, and that
 * stands only on a block in the BlockTags.f_144274_ tag or on Blocks.f_50093_. The placement test
 * and Forge's plant-support test share that rule, and survival applies one of them to the block
 * below. Growth needs two calls: the first moves f_55973_ off 0, and the next removes the sapling
 * and generates the tree at its position.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.worldgen.TreeVar;
import melverel.epictrees.server.worldgen.WorldGenTrees;

public class TreeSaplingBlock extends SaplingBlock {
    private final TreeVar treeVar;

    public TreeSaplingBlock(@NotNull TreeVar treeVar, AbstractTreeGrower treeGrower, Properties properties) {
        super(treeGrower, properties);
        this.treeVar = treeVar;
    }

    @Override
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter getter, @NotNull BlockPos pos) {
        // Accepts the tag or the single named block; this must match canSustainPlant, which the
        // survival check may use instead.
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction facing, @NotNull IPlantable plantable) {
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        BlockPos blockPos = pos.m_7495_();
        // A state of this sapling is checked through canSustainPlant facing up; any other state,
        // for example one being tested before it is placed, goes through m_6266_, and both look at
        // the block below.
        if (state.m_60734_() == this) {
            return canSustainPlant(level.m_8055_(blockPos), level, blockPos, Direction.UP, this);
        } else {
            return this.m_6266_(level.m_8055_(blockPos), level, blockPos);
        }
    }

    // First advances the sapling stage, then replaces the sapling with a generated tree
    @Override
    public void m_222000_(@NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource randomSource) {
        // Stage 0 only advances the stage, stored with flag 4, so a tree needs a second growth
        // call.
        if (state.m_61143_(f_55973_) == 0) {
            level.m_7731_(pos, state.m_61122_(f_55973_), 4);
        } else {
            // Clears the sapling, without drops, before generation so the tree is built on an
            // empty position.
            level.m_46961_(pos, false);
            WorldGenTrees genTrees = new WorldGenTrees(this.treeVar);
            // Each call builds a fresh generator for this TreeVar and passes it the level's chunk
            // generator, the sapling's position, state and random source.
            genTrees.m_213817_(level, level.m_7726_().m_8481_(), pos, state, randomSource);
        }
    }
}

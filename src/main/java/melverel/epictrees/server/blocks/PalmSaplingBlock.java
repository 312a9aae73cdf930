/*
 * Implements a sapling that stands only on blocks in the BlockTags.f_13029_ tag and grows into a
 * palm built by WorldGenPalms for its PalmVar. Both the placement test and Forge's plant-support
 * test check that same tag, and survival applies one of them to the block below. Growing takes two
 * calls: the first moves f_55973_ off 0, and the next removes the sapling and generates the palm
 * at its position.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.IPlantable;

import org.jetbrains.annotations.NotNull;

import melverel.epictrees.server.worldgen.PalmVar;
import melverel.epictrees.server.worldgen.WorldGenPalms;

public class PalmSaplingBlock extends SaplingBlock {
    private final PalmVar palmVar;

    public PalmSaplingBlock(@NotNull PalmVar palmVar, AbstractTreeGrower treeGrower, Properties properties) {
        super(treeGrower, properties);
        this.palmVar = palmVar;
    }

    @Override
    protected boolean m_6266_(@NotNull BlockState state, @NotNull BlockGetter getter, @NotNull BlockPos pos) {
        // Must stay in step with canSustainPlant, since the survival check may use either one.
        return state.m_204336_(BlockTags.f_13029_);
    }

    @Override
    public boolean canSustainPlant(@NotNull BlockState state, @NotNull BlockGetter world, @NotNull BlockPos pos, @NotNull Direction facing, @NotNull IPlantable plantable) {
        return state.m_204336_(BlockTags.f_13029_);
    }

    @Override
    public boolean m_7898_(@NotNull BlockState state, @NotNull LevelReader level, @NotNull BlockPos pos) {
        BlockPos blockPos = pos.m_7495_();
        // A state of this sapling goes through canSustainPlant facing up; any other state uses
        // m_6266_, and both test the block below against the same tag.
        if (state.m_60734_() == this) {
            return canSustainPlant(level.m_8055_(blockPos), level, blockPos, Direction.UP, this);
        } else {
            return this.m_6266_(level.m_8055_(blockPos), level, blockPos);
        }
    }

    // First advances the sapling stage, then replaces the sapling with a generated palm
    @Override
    public void m_222000_(@NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull RandomSource randomSource) {
        // At stage 0 only the stage advances, stored with flag 4; the palm appears on a later
        // call.
        if (state.m_61143_(f_55973_) == 0) {
            level.m_7731_(pos, state.m_61122_(f_55973_), 4);
        } else {
            // The sapling is removed first, without drops, leaving the position empty before the
            // palm is generated there.
            level.m_46961_(pos, false);
            WorldGenPalms genPalms = new WorldGenPalms(this.palmVar);
            // A new generator is made on each call, given the level's chunk generator along with
            // the sapling's position, state and random source.
            genPalms.m_213817_(level, level.m_7726_().m_8481_(), pos, state, randomSource);
        }
    }
}

package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.grower.AbstractTreeGrower;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IPlantable;

/**
 * Stand-in for the host (Minecraft 1.19.2) and Forge: a sapling, a plant on dirt with a stage of
 * 0 or 1. Advancing it at stage 0 moves it to stage 1; at stage 1 its grower grows the tree.
 */
public class SaplingBlock extends Block implements IPlantable {
    public static final IntegerProperty f_55973_ = IntegerProperty.m_61631_("stage", 0, 1);
    private final AbstractTreeGrower treeGrower;

    public SaplingBlock(AbstractTreeGrower treeGrower, Properties properties) {
        super(properties);
        this.treeGrower = treeGrower;
        this.m_49959_(this.m_49966_().m_61124_(f_55973_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55973_);
    }

    protected boolean m_6266_(BlockState state, BlockGetter getter, BlockPos pos) {
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_50093_);
    }

    /**
     * A placed sapling asks the ground through Forge; any other state asks m_6266_.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState ground = level.m_8055_(below);
        if (state.m_60734_() == this) {
            return ground.m_60734_().canSustainPlant(ground, level, below, Direction.UP, this);
        }
        return this.m_6266_(ground, level, below);
    }

    /**
     * No random tick here; the game advances a sapling on a random tick with light of 9 or more,
     * one time in seven.
     */
    public void m_222000_(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.m_61143_(f_55973_) == 0) {
            level.m_7731_(pos, state.m_61122_(f_55973_), 4);
        } else {
            // No Forge sapling growth event is fired first here, so nothing can cancel the growth.
            this.treeGrower.m_213817_(level, level.m_7726_().m_8481_(), pos, state, random);
        }
    }
}

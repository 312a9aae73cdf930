package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Stand-in for the host (Minecraft 1.19.2): leaves, with their distance to a log (1 to 7),
 * persistence and waterlogging. The stand-in keeps no distances up to date, so leaves decay by
 * the distance they were set with.
 */
public class LeavesBlock extends Block {
    public static final IntegerProperty f_54418_ = IntegerProperty.m_61631_("distance", 1, 7);
    public static final BooleanProperty f_54419_ = BooleanProperty.m_61465_("persistent");
    public static final BooleanProperty f_221367_ = BooleanProperty.m_61465_("waterlogged");

    /**
     * No placement state here, so placed leaves are not made persistent as in the game.
     */
    public LeavesBlock(Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_()
                .m_61124_(f_54418_, 7)
                .m_61124_(f_54419_, false)
                .m_61124_(f_221367_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54418_, f_54419_, f_221367_);
    }

    /**
     * Leaves 7 from a log that no player placed tick at random, and decay on that tick.
     */
    @Override
    public boolean m_6724_(BlockState state) {
        return decaying(state);
    }

    @Override
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (decaying(state)) {
            // The game drops the loot table, such as saplings and sticks, not the leaves
            // themselves.
            level.m_46961_(pos, true);
        }
    }

    private static boolean decaying(BlockState state) {
        return state.m_61143_(f_54418_) == 7 && !state.m_61143_(f_54419_);
    }
}

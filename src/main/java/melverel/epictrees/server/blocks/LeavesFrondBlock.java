/*
 * Defines a shearable frond block whose STATUS property records one of three Status values.
 * Placement through a placement context always yields PERSISTENT. On the server, a state change to
 * a frond that is already there rewrites it as DECAYING. Decaying fronds keep receiving random
 * ticks, and each such tick destroys the block and drops its items.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IForgeShearable;

import org.jetbrains.annotations.NotNull;

public class LeavesFrondBlock extends Block implements IForgeShearable {
    /**
     * STATUS stores these ordinals, so ALIVE is 0, DECAYING 1 and PERSISTENT 2, matching the
     * property's 0 to 2 range; reordering or adding values must keep the two in step.
     */
    enum Status {
        ALIVE, DECAYING, PERSISTENT
    }

    // Holds the ordinal of a Status value
    public static final IntegerProperty STATUS = IntegerProperty.m_61631_("status", 0, 2);

    public LeavesFrondBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        // Registers STATUS on this block's states; the reads and writes of STATUS in the other
        // methods rely on it being present.
        builder.m_61104_(STATUS);
    }

    @Override
    public void onBlockStateChange(@NotNull LevelReader level, BlockPos pos, BlockState oldState, BlockState newState) {
        // A frond already there whose state changes on the server turns DECAYING. Placing one
        // keeps the status it is placed with.
        if (!level.m_5776_() && oldState.m_60713_(this) && level instanceof Level world) {
            // Flag 2 sends the new state to clients without a neighbour update.
            world.m_7731_(pos, newState.m_61124_(STATUS, Status.DECAYING.ordinal()), 2);
        }
        super.onBlockStateChange(level, pos, oldState, newState);
    }

    @Override
    public boolean m_6724_(@NotNull BlockState state) {
        // A decaying frond asks for ticks whatever the parent says; ALIVE and PERSISTENT fronds
        // fall back to the parent's answer.
        if (state.m_61143_(STATUS) == Status.DECAYING.ordinal()) {
            return true;
        }
        return super.m_6724_(state);
    }

    @Override
    public void m_213898_(@NotNull BlockState state, @NotNull ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        if (!level.m_5776_()) {
            if (state.m_61143_(STATUS) == Status.DECAYING.ordinal()) {
                // Passing true drops the block's items as it is removed.
                level.m_46961_(pos, true);
            }
        }
        super.m_213898_(state, level, pos, random);
    }

    @Override
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // Starts from the default state and forces PERSISTENT, ordinal 2, so a placed frond is not
        // decaying until a later state change marks it.
        return this.m_49966_().m_61124_(STATUS, Status.PERSISTENT.ordinal());
    }
}

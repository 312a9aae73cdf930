/*
 * Adds AGE to plain LeavesBlock states by rebuilding the state definition, and changes nothing
 * else, so all other behaviour is LeavesBlock's.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Leaves of the trees that bear no crop. AGE 0..3 is only a look the tree generators pick for the
 * leaves; it never changes by itself.
 */
public class LeavesVariantBlock extends LeavesBlock {
    /**
     * Four values for each combination of the inherited properties, so the block has four times as
     * many states as plain leaves.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);

    public LeavesVariantBlock(Properties properties) {
        super(properties);
    }

    /**
     * super is not called, so each property the parent uses must be listed again here; leaving one
     * out would make the parent's reads and writes of it fail.
     */
    @Override
    protected void m_7926_(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        // AGE sits beside the three properties inherited from LeavesBlock, which the parent reads
        // and sets.
        builder.m_61104_(AGE, f_54418_, f_54419_, f_221367_);
    }
}

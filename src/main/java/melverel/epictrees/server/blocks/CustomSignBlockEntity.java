/*
 * Extends the game's sign block entity without adding any fields or behaviour of its own.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class CustomSignBlockEntity extends SignBlockEntity {
    /**
     * Forwards the position and state unchanged to the parent.
     */
    public CustomSignBlockEntity(BlockPos blockPos, BlockState state) {
        super(blockPos, state);
    }
}

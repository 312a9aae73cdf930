/*
 * A standing sign block that adds nothing to the game's own standing sign.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ModStandingSignBlock extends StandingSignBlock {

    /**
     * Both arguments pass unchanged to the parent constructor.
     */
    public ModStandingSignBlock(BlockBehaviour.Properties properties, WoodType woodType) {
        super(properties, woodType);
    }
}

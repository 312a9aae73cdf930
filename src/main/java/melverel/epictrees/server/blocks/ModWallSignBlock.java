/*
 * A wall-mounted sign block that adds nothing to the game's own wall sign.
 */
package melverel.epictrees.server.blocks;

import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.state.properties.WoodType;

public class ModWallSignBlock extends WallSignBlock {
    /**
     * Forwards both arguments unchanged.
     */
    public ModWallSignBlock(Properties properties, WoodType woodType) {
        super(properties, woodType);
    }
}

package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for the host (Minecraft 1.19.2): an event that listeners such as sculk sensors hear,
 * with its context (who caused it, the state it left).
 */
public record GameEvent(String name) {
    /**
     * Unlike Minecraft's, these events carry no radius and equal by name.
     */
    public static final GameEvent f_157792_ = new GameEvent("block_change");

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223722_(BlockState state) {
            return new Context(null, state);
        }

        public static Context m_223719_(Entity entity, BlockState state) {
            return new Context(entity, state);
        }
    }
}

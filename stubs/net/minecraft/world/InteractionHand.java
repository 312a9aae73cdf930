package net.minecraft.world;

/**
 * Stand-in for the host (Minecraft 1.19.2): the hand a player uses.
 */
public enum InteractionHand {
    /**
     * The game also has OFF_HAND.
     */
    MAIN_HAND
}

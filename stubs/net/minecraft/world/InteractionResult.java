package net.minecraft.world;

/**
 * Stand-in for the host (Minecraft 1.19.2): what using something came to. PASS leaves the
 * interaction to whatever comes next.
 */
public enum InteractionResult {
    /**
     * The game also has CONSUME_PARTIAL and FAIL.
     */
    SUCCESS,
    CONSUME,
    PASS;

    /**
     * Success as the client sees it, consumed as the server does.
     */
    public static InteractionResult m_19078_(boolean isClientSide) {
        return isClientSide ? SUCCESS : CONSUME;
    }
}

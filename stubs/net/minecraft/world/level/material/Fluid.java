package net.minecraft.world.level.material;

/**
 * Stand-in for the host (Minecraft 1.19.2): a fluid, with its default state.
 */
public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState m_76145_() {
        return this.defaultState;
    }
}

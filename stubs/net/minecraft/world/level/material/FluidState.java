package net.minecraft.world.level.material;

/**
 * Stand-in for the host (Minecraft 1.19.2): the fluid at a position.
 */
public class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid m_76152_() {
        return this.type;
    }
}

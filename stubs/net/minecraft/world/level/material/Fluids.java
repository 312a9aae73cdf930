package net.minecraft.world.level.material;

/**
 * Stand-in for the host (Minecraft 1.19.2): no fluid, and water.
 */
public final class Fluids {
    public static final Fluid f_76191_ = new Fluid();
    public static final Fluid f_76193_ = new Fluid();

    private Fluids() {
    }
}

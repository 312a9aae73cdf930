package net.minecraft.sounds;

/**
 * Stand-in for the host (Minecraft 1.19.2): the sounds the mod plays.
 */
public final class SoundEvents {
    public static final SoundEvent f_12457_ = new SoundEvent("block.sweet_berry_bush.pick_berries");

    private SoundEvents() {
    }
}

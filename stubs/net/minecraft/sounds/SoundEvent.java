package net.minecraft.sounds;

/**
 * Stand-in for the host (Minecraft 1.19.2): a named sound. The stand-in plays no sound.
 */
public record SoundEvent(String name) {
}

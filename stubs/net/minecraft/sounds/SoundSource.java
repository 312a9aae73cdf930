package net.minecraft.sounds;

/**
 * Stand-in for the host (Minecraft 1.19.2): the sound categories the mod uses.
 */
public enum SoundSource {
    BLOCKS
}

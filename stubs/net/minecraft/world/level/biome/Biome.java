package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for the host (Minecraft 1.19.2): a biome, reduced to its base temperature.
 */
public class Biome {
    private final float baseTemperature;

    public Biome(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public float m_47548_() {
        return this.baseTemperature;
    }

    /**
     * Snow falls here below 0.15, as in the game (which also cools the air with height).
     */
    public boolean m_198904_(BlockPos pos) {
        return this.baseTemperature < 0.15F;
    }
}

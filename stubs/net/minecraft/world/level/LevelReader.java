package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/**
 * Stand-in for the host (Minecraft 1.19.2): a readable level, with its side, light and biomes.
 */
public interface LevelReader extends BlockGetter {
    boolean m_5776_();

    int m_45524_(BlockPos pos, int amount);

    Holder<Biome> m_204166_(BlockPos pos);
}

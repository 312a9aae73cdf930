package net.minecraft.world.level.levelgen.feature;

/**
 * Stand-in for the host (Minecraft 1.19.2): a configured world feature. The mod's growers supply
 * none, so the stand-in holds nothing.
 */
public class ConfiguredFeature<FC, F> {
}

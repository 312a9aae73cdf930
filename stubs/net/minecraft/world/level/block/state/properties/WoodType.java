package net.minecraft.world.level.block.state.properties;

/**
 * Stand-in for the host (Minecraft 1.19.2): a wood type, which picks a sign's material. The mod
 * has none of its own in this version.
 */
public class WoodType {
}

package net.minecraft.world.level.chunk;

/**
 * Stand-in for the host (Minecraft 1.19.2): the world's chunk generator. The mod only passes it
 * on, so the stand-in holds nothing.
 */
public class ChunkGenerator {
}

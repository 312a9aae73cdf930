package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Stand-in for the host (Minecraft 1.19.2): the server's chunk source, here only the holder of
 * the chunk generator that growers are handed.
 */
public class ServerChunkCache {
    private final ChunkGenerator generator = new ChunkGenerator();

    public ChunkGenerator m_8481_() {
        return this.generator;
    }
}

package net.minecraft.server.level;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Stand-in for the host (Minecraft 1.19.2): the server's level. Made with no biome it is a warm
 * one (0.8, as plains) where trees grow; a caller can give a colder one.
 */
public class ServerLevel extends Level {
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    /**
     * The game's ServerLevel has no such constructor.
     */
    public ServerLevel() {
        this(new Biome(0.8F));
    }

    public ServerLevel(Biome biome) {
        super(biome);
    }

    public ServerChunkCache m_7726_() {
        return this.chunkSource;
    }

    public void m_8615_(long time) {
        this.dayTime = time;
    }
}

package net.minecraft.core;

/**
 * Stand-in for the host (Minecraft 1.19.2): holds one registered value, such as a level's biome.
 */
public interface Holder<T> {
    T get();

    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}

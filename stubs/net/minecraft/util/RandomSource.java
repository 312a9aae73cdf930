package net.minecraft.util;

import java.util.Random;

/**
 * Stand-in for the host (Minecraft 1.19.2): the game's source of random numbers, here backed by
 * java.util.Random.
 */
public interface RandomSource {
    int m_188503_(int bound);

    boolean m_188499_();

    float m_188501_();

    /**
     * An int from min to max, both included.
     */
    default int m_216332_(int min, int max) {
        return min + this.m_188503_(max - min + 1);
    }

    /**
     * The game seeds this from a uniquifier and nanoTime; here new Random().nextLong() does.
     */
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }
        };
    }
}

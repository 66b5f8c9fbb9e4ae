/* Stand-in for Minecraft 1.20.1 (not the game's code): a source of random numbers. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextInt in [0, bound). */
    int m_188503_(int bound);

    /** nextFloat in [0, 1). */
    float m_188501_();

    /** nextDouble in [0, 1). */
    double m_188500_();

    /** triangle: center + deviation × (nextDouble − nextDouble). */
    default double m_216328_(double center, double deviation) {
        return center + deviation * (m_188500_() - m_188500_());
    }

    /** A new unseeded source. */
    static RandomSource m_216327_() {
        return create(new Random().nextLong());
    }

    /** A seeded source, backed by java.util.Random. */
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }
        };
    }
}

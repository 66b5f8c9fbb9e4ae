package requiem.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/**
 * Generates a random splinter gem drop following a steep per-level curve.
 *
 * T1 is the most common level; each following level is roughly 2.5 times
 * rarer, up to T11.
 */
public final class GemGenerator {

    private GemGenerator() {
    }

    /** Precomputed weights for T1..T11 (scale 10000). */
    private static final int[] LEVEL_WEIGHTS = {
            10000,  // T1
            4000,   // T2
            1600,   // T3
            640,    // T4
            256,    // T5
            102,    // T6
            41,     // T7
            16,     // T8
            7,      // T9
            3,      // T10
            1       // T11
    };

    private static final int TOTAL_WEIGHT;

    static {
        int sum = 0;
        for (int weight : LEVEL_WEIGHTS) {
            sum += weight;
        }
        TOTAL_WEIGHT = sum;
    }

    /**
     * Returns a random splinter gem ItemStack from a random affix family.
     */
    public static ItemStack generate(RandomSource random) {
        GemType[] types = GemType.values();
        // Each GemType is equally likely, independent of the level roll.
        GemType type = types[random.m_188503_(types.length)];
        int level = rollLevel(random);

        ItemStack stack = new ItemStack(GemItems.itemFor(type));
        new GemData(type, level).writeTo(stack);
        return stack;
    }

    private static int rollLevel(RandomSource random) {
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int cumulative = 0;
        for (int i = 0; i < LEVEL_WEIGHTS.length; i++) {
            cumulative += LEVEL_WEIGHTS[i];
            // The roll maps onto cumulative bands. Below 10000 gives T1, and 10000 to 13999 gives
            // T2.
            if (roll < cumulative) {
                return i + 1;
            }
        }
        // Reached only if the roll is not below TOTAL_WEIGHT. T1 is the fallback.
        return 1;
    }
}

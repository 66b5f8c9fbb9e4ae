package requiem.loot;

import net.minecraft.util.RandomSource;

/**
 * Rolls an item's rarity.
 */
public final class RarityRoller {

    /**
     * Weights in {@link Rarity} order: DECHUE is the commonest, ABYSSALE the rarest.
     */
    private static final int[] WEIGHTS = { 50, 28, 14, 6, 2 };

    private static final int TOTAL_WEIGHT;

    static {
        int sum = 0;
        for (int w : WEIGHTS) sum += w;
        TOTAL_WEIGHT = sum;
    }

    private RarityRoller() {}

    /** Roll a rarity using the weights table. */
    public static Rarity roll(RandomSource random) {
        // The weights sum to 100: rolls 0–49 give DECHUE, 50–77 ALTEREE, and only 98–99 ABYSSALE.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int cumulative = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            cumulative += WEIGHTS[i];
            if (roll < cumulative) {
                return Rarity.values()[i];
            }
        }
        return Rarity.DECHUE; // unreachable
    }
}

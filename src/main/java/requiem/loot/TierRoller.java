package requiem.loot;

import net.minecraft.util.RandomSource;

/**
 * Rolls affix tier metadata.
 */
public final class TierRoller {

    /**
     * Tier weights for T9 → T1.
     * Index 0 = T9, index 8 = T1 (rarest).
     */
    private static final int[] WEIGHTS_T9_TO_T1 = { 20, 45, 75, 100, 65, 35, 15, 5, 1 };

    private static final int TOTAL_WEIGHT;

    static {
        int sum = 0;
        for (int w : WEIGHTS_T9_TO_T1) sum += w;
        TOTAL_WEIGHT = sum;
    }

    private TierRoller() {}

    /** Roll a tier number, 9 for T9 down to 1 for T1, using the weights table. */
    public static int rollTier(RandomSource random) {
        // The weights sum to 361: rolls 0–19 give T9, 20–64 give T8, and only 360 gives T1.
        int roll = random.m_188503_(TOTAL_WEIGHT);
        int cumulative = 0;
        for (int i = 0; i < WEIGHTS_T9_TO_T1.length; i++) {
            cumulative += WEIGHTS_T9_TO_T1[i];
            if (roll < cumulative) {
                // Index 0 maps to tier 9 and index 8 to tier 1, so the table must keep exactly nine
                // entries.
                return 9 - i;
            }
        }
        return 9; // unreachable
    }
}

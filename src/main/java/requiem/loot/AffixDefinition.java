package requiem.loot;

import java.util.Set;

import net.minecraft.util.RandomSource;

public record AffixDefinition(
        String id,
        Unit unit,
        Set<AffixSlot> slots,
        double valueAtT9,
        double valueAtT1
) {
    public enum Unit {
        PERCENT, FLAT
    }

    private static final double CURVE_EXPONENT = 1.4D;
    private static final double TIER_VARIANCE = 0.10D;

    /**
     * Returns the base value of this affix at the given tier (1–9).
     */
    public double valueAtTier(int tier) {
        if (tier < 1 || tier > 9) {
            throw new IllegalArgumentException("Tier must be between 1 and 9, got " + tier);
        }

        // progress runs from 0 at tier 9 to 1 at tier 1. For example, tier 5 gives progress 0.5
        // and curve 0.5^1.4 ≈ 0.379, so melee_damage (2 to 40) yields 2 + 38 × 0.379 ≈ 16.4.
        double progress = (9 - tier) / 8.0D;
        double curve = Math.pow(progress, CURVE_EXPONENT);

        return valueAtT9 + (valueAtT1 - valueAtT9) * curve;
    }

    /**
     * Rolls a value for this affix at the given tier with a ±10% variance.
     */
    public double rollValue(int tier, RandomSource random) {
        double base = valueAtTier(tier);
        // The spread is relative to the tier base, so a base of 40 rolls between 36 and 44.
        double min = base - base * TIER_VARIANCE;
        double max = base + base * TIER_VARIANCE;
        return min + random.m_188500_() * (max - min);
    }

    /**
     * The theoretical maximum possible value, hit only if every roll comes up
     * perfect (100% of T1 base + 10% variance).
     */
    public double maxPossibleValue() {
        double t1 = valueAtTier(1);
        return t1 + t1 * TIER_VARIANCE;
    }

    /**
     * Checks whether this affix is rollable on the given slot.
     * Handles generic ARMOR matching across all four armor pieces.
     */
    public boolean appliesTo(AffixSlot slot) {
        if (slots.contains(AffixSlot.UNIVERSAL) || slots.contains(slot)) {
            return true;
        }
        // An ARMOR entry matches every specific piece. A BOOTS-only entry does not match a slot of
        // ARMOR itself.
        if (slots.contains(AffixSlot.ARMOR) && slot.isArmorPiece()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the translation key used to display this affix in tooltips.
     */
    public String translationKey() {
        return "requiem.affix." + id;
    }
}

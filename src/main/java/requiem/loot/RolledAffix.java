/*
 * Holds one rolled affix and converts it to and from a CompoundTag under the keys Affix, Tier and
 * Value, with fromNbt reading back exactly what toNbt wrote. formattedValue looks the affix up in
 * AffixRegistry by id to choose the unit suffix.
 */
package requiem.loot;

import net.minecraft.nbt.CompoundTag;

/**
 * One affix that has been rolled onto an item, with its tier and chosen value.
 */
public record RolledAffix(String affixId, int tier, double value) {

    private static final String KEY_AFFIX = "Affix";
    private static final String KEY_TIER = "Tier";
    private static final String KEY_VALUE = "Value";

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(KEY_AFFIX, affixId);
        tag.m_128405_(KEY_TIER, tier);
        tag.m_128347_(KEY_VALUE, value);
        return tag;
    }

    public static RolledAffix fromNbt(CompoundTag tag) {
        return new RolledAffix(
                tag.m_128461_(KEY_AFFIX),
                tag.m_128451_(KEY_TIER),
                tag.m_128459_(KEY_VALUE)
        );
    }

    /** Look up the definition this roll references. */
    public AffixDefinition definition() {
        return AffixRegistry.byId(affixId);
    }

    public String formattedValue() {
        // Whole numbers print with no decimal and others with one place. For example, 12.0 gives
        // +12 and 7.5 gives +7.5, with % appended for PERCENT units.
        String num = value == Math.floor(value)
                ? String.valueOf((int) value)
                : String.format("%.1f", value);
        String suffix = definition().unit() == AffixDefinition.Unit.PERCENT ? "%" : "";
        return "+" + num + suffix;
    }

    public String tierBracket() {
        return "[T" + tier + "]";
    }
}

package requiem.loot;

import java.util.Set;

/**
 * Coarse categorization of items for affix assignment.
 * Determines which {@link AffixDefinition} rules can be rolled on an item.
 */
public enum AffixSlot {
    /**
     * Affix applies to any item regardless of category.
     */
    UNIVERSAL,

    /**
     * Melee weapon: sword, axe.
     */
    MELEE_WEAPON,

    /**
     * Ranged weapon: bow, crossbow.
     */
    RANGED_WEAPON,

    /**
     * Any armor piece (helmet, chestplate, leggings or boots).
     * Convenience slot used by affixes that don't discriminate between pieces.
     */
    ARMOR,

    /**
     * These four pieces make up ARMOR_PIECES. ARMOR itself is not among them, so
     * ARMOR.isArmorPiece() is false.
     */
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS;

    private static final Set<AffixSlot> ARMOR_PIECES = Set.of(HELMET, CHESTPLATE, LEGGINGS, BOOTS);

    public boolean isArmorPiece() {
        return ARMOR_PIECES.contains(this);
    }
}

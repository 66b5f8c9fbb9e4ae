/*
 * Five quality tiers in ascending order, each giving a translation key, the affix count
 * LootGenerator asks for (1 to 5), and an ARGB display color.
 */
package requiem.loot;

/**
 * Qualité d'un item : clé de traduction, nombre d'affixes et couleur ARGB.
 */
public enum Rarity {
    /**
     * Constant names are stored in item NBT and typed in the give command, so renaming one breaks
     * reading existing items.
     */
    DECHUE("dechue", 1, 0xFFCCC0C0),
    ALTEREE("alteree", 2, 0xFFD9A0A0),
    MAUDITE("maudite", 3, 0xFFC96868),
    PROFANE("profane", 4, 0xFFB03030),
    ABYSSALE("abyssale", 5, 0xFF901818);

    private final String key;
    private final int affixCount;
    private final int color;

    Rarity(String key, int affixCount, int color) {
        this.key = key;
        this.affixCount = affixCount;
        this.color = color;
    }

    public String translationKey() {
        return "requiem.rarity." + key;
    }

    public int affixCount() {
        return affixCount;
    }

    public int color() {
        return color;
    }
}

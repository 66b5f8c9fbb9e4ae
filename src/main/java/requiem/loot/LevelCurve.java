/*
 * Pure formulas for item progression: the XP needed per level grows as level^1.25, while damage
 * and armor bonuses grow with the square root of the levels gained beyond 1.
 */
package requiem.loot;

/**
 * Courbe de progression XP et bonus de niveau des items.
 * L'XP est gagnée en tuant des mobs. Les bonus évoluent en racine carrée du niveau :
 * rapide au début, de plus en plus lent ensuite.
 */
public final class LevelCurve {
    private static final double XP_BASE = 20.0;
    private static final double XP_EXPONENT = 1.25;

    private static final double DAMAGE_BONUS_COEFFICIENT = 4.0;
    private static final double ARMOR_BONUS_COEFFICIENT = 0.15;

    /** XP gagnée par point de vie max du mob tué. */
    public static final double XP_PER_MAX_HEALTH_POINT = 0.5;

    private LevelCurve() {
    }

    /** XP nécessaire pour passer du niveau {@code level} au niveau suivant. */
    public static long xpRequiredForLevel(int level) {
        // Level 1 needs round(20 × 1) = 20, level 2 needs round(20 × 2.378) = 48, level 3 needs
        // 79.
        return Math.round(XP_BASE * Math.pow(level, XP_EXPONENT));
    }

    /** Bonus de dégâts en % d'un item au niveau {@code level}. */
    public static double damageBonusPercent(int level) {
        // Zero at level 1; level 5 gives 4 × √4 = 8 %. The max keeps levels below 1 at zero rather
        // than taking a root of a negative number.
        return DAMAGE_BONUS_COEFFICIENT * Math.sqrt(Math.max(0, level - 1));
    }

    /** Bonus d'armure en points d'une pièce d'armure au niveau {@code level}. */
    public static double armorBonus(int level) {
        // Same shape scaled by 0.15: level 5 gives 0.15 × 2 = 0.3 points.
        return ARMOR_BONUS_COEFFICIENT * Math.sqrt(Math.max(0, level - 1));
    }
}

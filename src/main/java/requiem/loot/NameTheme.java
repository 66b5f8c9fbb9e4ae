/*
 * Maps affix ids to the theme families that NamePool tallies when naming an item. Each constant's
 * lowercase name is also the key of its single-theme name pool, so renaming a constant changes
 * every resulting translation key.
 */
package requiem.loot;

import java.util.Map;
import java.util.Set;

/**
 * Famille dominante d'un item, déterminée par ses affixes — sert à choisir le pool de noms.
 * Fait le lien entre les ids d'affixes et un thème de noms.
 */
public enum NameTheme {
    FIRE,
    POISON,
    MELEE,
    RANGED,
    DEFENSE,
    MOBILITY,
    LIFESTEAL,
    /** Affixe sans thème connu, ou item sans affixe. */
    NEUTRAL;

    /**
     * Ids must match RolledAffix ids exactly; forAffixId treats any id missing here as NEUTRAL.
     */
    private static final Map<String, NameTheme> AFFIX_TO_THEME = Map.ofEntries(
            Map.entry("ignite_chance", FIRE),
            Map.entry("flat_fire_damage", FIRE),
            Map.entry("fire_resistance", FIRE),
            Map.entry("poison_chance", POISON),
            Map.entry("flat_poison_damage", POISON),
            Map.entry("poison_resistance", POISON),
            Map.entry("melee_damage", MELEE),
            Map.entry("melee_crit_chance", MELEE),
            Map.entry("melee_crit_damage", MELEE),
            Map.entry("melee_attack_speed", MELEE),
            Map.entry("ranged_damage", RANGED),
            Map.entry("ranged_crit_chance", RANGED),
            Map.entry("projectile_speed", RANGED),
            Map.entry("ranged_piercing", RANGED),
            Map.entry("armor", DEFENSE),
            Map.entry("armor_toughness", DEFENSE),
            Map.entry("knockback_resistance", DEFENSE),
            Map.entry("max_health", DEFENSE),
            Map.entry("move_speed", MOBILITY),
            Map.entry("fall_damage_reduction", MOBILITY),
            Map.entry("melee_lifesteal", LIFESTEAL)
    );

    /**
     * Never returns null for a non-null id: unmapped ids give NEUTRAL.
     */
    public static NameTheme forAffixId(String affixId) {
        return AFFIX_TO_THEME.getOrDefault(affixId, NEUTRAL);
    }

    /** Thèmes disposant d'un pool de noms. */
    public static final Set<NameTheme> ALL_WITH_POOLS = Set.of(values());
}

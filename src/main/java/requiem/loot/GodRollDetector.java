package requiem.loot;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Detects "god rolls" -- a named set of archetypes, each requiring both an
 * average-tier quality threshold AND a specific set of affixes to be present.
 */
public final class GodRollDetector {

    /**
     * The average tier must be at most this value, inclusive. Tiers 2, 3, 4 average 3.0 and pass;
     * tiers 2, 4, 4 average 3.33 and fail.
     */
    private static final double AVERAGE_TIER_THRESHOLD = 3.0;

    private record Archetype(String id, Set<String> requiredAffixIds) {}

    /**
     * List order decides the name when several archetypes match. A roll holding melee_damage,
     * melee_crit_chance, melee_crit_damage and melee_attack_speed satisfies berserker and duelist,
     * and is named berserker. Ids are matched as exact strings, so they must equal the ids used
     * elsewhere, such as in GemType.
     */
    private static final List<Archetype> ARCHETYPES = List.of(
            // Melee
            new Archetype("berserker", Set.of("melee_damage", "melee_crit_chance", "melee_crit_damage")),
            new Archetype("predator", Set.of("melee_lifesteal", "melee_crit_chance", "melee_attack_speed")),
            new Archetype("vampire_warrior", Set.of("melee_lifesteal", "melee_damage", "melee_attack_speed")),
            new Archetype("duelist", Set.of("melee_crit_chance", "melee_crit_damage", "melee_attack_speed")),
            new Archetype("assassin", Set.of("poison_chance", "melee_crit_chance", "melee_lifesteal")),
            // Ranged
            new Archetype("sharpshooter", Set.of("ranged_damage", "ranged_crit_chance", "projectile_speed")),
            new Archetype("deadeye", Set.of("ranged_crit_chance", "ranged_piercing", "projectile_speed")),
            new Archetype("marksman", Set.of("ranged_damage", "ranged_piercing", "ranged_crit_chance")),
            // Elemental
            new Archetype("inferno", Set.of("ignite_chance", "flat_fire_damage", "melee_damage")),
            new Archetype("pyromancer", Set.of("ignite_chance", "flat_fire_damage", "ranged_damage")),
            new Archetype("plague", Set.of("poison_chance", "flat_poison_damage", "melee_damage")),
            // Defensive
            new Archetype("guardian", Set.of("armor", "armor_toughness", "knockback_resistance")),
            new Archetype("juggernaut", Set.of("armor", "max_health", "armor_toughness")),
            new Archetype("sentinel", Set.of("fire_resistance", "poison_resistance", "max_health")),
            new Archetype("windwalker", Set.of("move_speed", "fall_damage_reduction", "knockback_resistance"))
    );

    private GodRollDetector() {}

    /** Returns the name of the matched god roll, or empty if this roll isn't one. */
    public static Optional<String> matchedArchetype(List<RolledAffix> affixes) {
        if (affixes.isEmpty()) {
            return Optional.empty();
        }
        // The list is non-empty here, so the average is always present.
        double averageTier = affixes.stream().mapToInt(RolledAffix::tier).average().orElse(9.0);
        if (averageTier > AVERAGE_TIER_THRESHOLD) {
            return Optional.empty();
        }

        // Duplicate affix ids collapse into one entry. Affixes beyond an archetype's required
        // three never prevent a match.
        Set<String> presentIds = affixes.stream().map(RolledAffix::affixId).collect(Collectors.toSet());
        // First match wins -- deterministic by list order, so a roll satisfying
        // more than one archetype still gets a single, predictable name.
        for (Archetype archetype : ARCHETYPES) {
            if (presentIds.containsAll(archetype.requiredAffixIds())) {
                return Optional.of(archetype.id());
            }
        }
        return Optional.empty();
    }

    /**
     * Shares every rule of matchedArchetype, including the tier threshold.
     */
    public static boolean isGodRoll(List<RolledAffix> affixes) {
        return matchedArchetype(affixes).isPresent();
    }

}

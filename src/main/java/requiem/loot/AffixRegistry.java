/*
 * Holds the fixed catalogue of affix definitions and answers two lookups over it: byId returns the
 * entry with a given id, and forSlot returns every entry whose appliesTo accepts a slot. Both scan
 * ALL in declaration order, so list order is also the order forSlot reports. Per-tier values come
 * from each entry's two endpoints. For melee_damage (2 at T9, 40 at T1), tier 5 gives progress 0.5
 * and curve 0.5^1.4 ≈ 0.379, so the value is about 2 + 38 × 0.379 ≈ 16.4.
 */
package requiem.loot;

import static requiem.loot.AffixDefinition.Unit.FLAT;
import static requiem.loot.AffixDefinition.Unit.PERCENT;
import static requiem.loot.AffixSlot.ARMOR;
import static requiem.loot.AffixSlot.BOOTS;
import static requiem.loot.AffixSlot.MELEE_WEAPON;
import static requiem.loot.AffixSlot.RANGED_WEAPON;

import java.util.List;
import java.util.Set;

/**
 * Single source of truth for every affix available in the modpack.
 *
 * Each entry declares which slots the affix can roll on and its T9/T1
 * peak values. The actual per-tier value is computed in {@link AffixDefinition}
 * with a power curve (see CURVE_EXPONENT).
 */
public final class AffixRegistry {

    private AffixRegistry() {
    }

    /**
     * Immutable list of 21 entries. ARMOR entries also match each of the four specific pieces. So
     * forSlot(HELMET) yields the 6 ARMOR entries, forSlot(BOOTS) yields 8 (adding move_speed and
     * fall_damage_reduction), MELEE_WEAPON yields 9 and RANGED_WEAPON yields 8.
     */
    public static final List<AffixDefinition> ALL = List.of(
            // ── Melee weapon ────────────────────────────────────────────
            new AffixDefinition("melee_damage", PERCENT, Set.of(MELEE_WEAPON), 2D, 40D),
            new AffixDefinition("melee_crit_chance", PERCENT, Set.of(MELEE_WEAPON), 2D, 35D),
            new AffixDefinition("melee_crit_damage", PERCENT, Set.of(MELEE_WEAPON), 5D, 80D),
            new AffixDefinition("melee_attack_speed", PERCENT, Set.of(MELEE_WEAPON), 1D, 22D),
            new AffixDefinition("melee_lifesteal", PERCENT, Set.of(MELEE_WEAPON), 0.5D, 14D),

            // ── Ranged weapon ───────────────────────────────────────────
            new AffixDefinition("ranged_damage", PERCENT, Set.of(RANGED_WEAPON), 2D, 40D),
            new AffixDefinition("ranged_crit_chance", PERCENT, Set.of(RANGED_WEAPON), 2D, 35D),
            new AffixDefinition("projectile_speed", PERCENT, Set.of(RANGED_WEAPON), 2D, 30D),
            new AffixDefinition("ranged_piercing", FLAT, Set.of(RANGED_WEAPON), 0.3D, 3.5D),

            // ── Armor ───────────────────────────────────────────────────
            new AffixDefinition("move_speed", PERCENT, Set.of(BOOTS), 1D, 25D),
            new AffixDefinition("max_health", FLAT, Set.of(ARMOR), 1D, 10D),
            new AffixDefinition("armor", FLAT, Set.of(ARMOR), 0.5D, 3D),
            new AffixDefinition("armor_toughness", FLAT, Set.of(ARMOR), 0.1D, 1.5D),
            new AffixDefinition("knockback_resistance", PERCENT, Set.of(ARMOR), 1D, 16D),
            new AffixDefinition("fall_damage_reduction", PERCENT, Set.of(BOOTS), 5D, 70D),
            new AffixDefinition("fire_resistance", PERCENT, Set.of(ARMOR), 5D, 65D),
            new AffixDefinition("poison_resistance", PERCENT, Set.of(ARMOR), 5D, 65D),

            // ── Both melee and ranged weapons ───────────────────────────
            new AffixDefinition("ignite_chance", PERCENT, Set.of(MELEE_WEAPON, RANGED_WEAPON), 3D, 45D),
            new AffixDefinition("poison_chance", PERCENT, Set.of(MELEE_WEAPON, RANGED_WEAPON), 3D, 45D),
            new AffixDefinition("flat_fire_damage", FLAT, Set.of(MELEE_WEAPON, RANGED_WEAPON), 0.5D, 7D),
            new AffixDefinition("flat_poison_damage", FLAT, Set.of(MELEE_WEAPON, RANGED_WEAPON), 0.5D, 7D)
    );

    /**
     * Linear search where the first entry with an equal id wins, so a duplicate id placed later in
     * ALL would never be returned. An unknown id, including null, throws IllegalArgumentException
     * instead of returning null.
     */
    public static AffixDefinition byId(String id) {
        return ALL.stream()
                .filter(def -> def.id().equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown affix id: " + id));
    }

    /**
     * Returns all affixes rollable on the given slot.
     */
    public static List<AffixDefinition> forSlot(AffixSlot slot) {
        // forSlot(UNIVERSAL) is empty, because no entry lists UNIVERSAL and UNIVERSAL is not an
        // armor piece. forSlot(ARMOR) returns only the 6 ARMOR entries, since BOOTS-only entries
        // don't match the generic slot.
        return ALL.stream()
                .filter(def -> def.appliesTo(slot))
                .toList();
    }
}

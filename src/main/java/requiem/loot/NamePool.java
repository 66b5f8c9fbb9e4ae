/*
 * Chooses an item's name as a pool key plus an index, which NameSeed turns into a translation key.
 * Rolled affixes are tallied by theme; the two most frequent themes select a combo pool when one
 * is defined, otherwise the top theme's own pool is used. Items without affixes draw from the
 * neutral pool.
 */
package requiem.loot;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.RandomSource;

/**
 * Pools de noms procéduraux. Chaque nom est référencé par une clé de traduction
 * {@code requiem.name.<pool_key>.<index>}, le pool étant choisi selon le thème dominant
 * des affixes d'un item ({@link NameTheme}), ou la combinaison des deux thèmes dominants.
 */
public final class NamePool {
    /** Référence vers un nom précis dans un pool : clé de pool + index dans ce pool. */
    public record NameSeed(String poolKey, int index) {
        /** Clé de traduction correspondant à ce nom, dans le fichier de langue. */
        public String translationKey() {
            // For example, pool fire_melee with index 7 gives requiem.name.fire_melee.7.
            return "requiem.name." + poolKey + "." + index;
        }
    }

    /**
     * Single-theme indexes fall in 0–19 and combo indexes in 0–14.
     */
    private static final int NAMES_PER_SINGLE_THEME = 20;
    private static final int NAMES_PER_COMBO = 15;

    /** Combos explicites (deux thèmes ensemble), indépendants de l'ordre des thèmes. */
    private static final Map<Set<NameTheme>, String> COMBOS = Map.ofEntries(
            Map.entry(Set.of(NameTheme.FIRE, NameTheme.MELEE), "fire_melee"),
            Map.entry(Set.of(NameTheme.FIRE, NameTheme.RANGED), "fire_ranged"),
            Map.entry(Set.of(NameTheme.FIRE, NameTheme.POISON), "fire_poison"),
            Map.entry(Set.of(NameTheme.POISON, NameTheme.MELEE), "poison_melee"),
            Map.entry(Set.of(NameTheme.POISON, NameTheme.RANGED), "poison_ranged"),
            Map.entry(Set.of(NameTheme.MELEE, NameTheme.DEFENSE), "melee_defense"),
            Map.entry(Set.of(NameTheme.MELEE, NameTheme.LIFESTEAL), "melee_lifesteal"),
            Map.entry(Set.of(NameTheme.RANGED, NameTheme.DEFENSE), "ranged_defense"),
            Map.entry(Set.of(NameTheme.RANGED, NameTheme.MOBILITY), "ranged_mobility"),
            Map.entry(Set.of(NameTheme.DEFENSE, NameTheme.MOBILITY), "defense_mobility"),
            Map.entry(Set.of(NameTheme.DEFENSE, NameTheme.LIFESTEAL), "defense_lifesteal"),
            Map.entry(Set.of(NameTheme.MOBILITY, NameTheme.LIFESTEAL), "mobility_lifesteal")
    );

    private NamePool() {
    }

    /** Assemble un nom pour un item donné, selon ses affixes effectivement rollés. */
    public static NameSeed roll(RandomSource random, List<RolledAffix> affixes) {
        if (affixes.isEmpty()) {
            return new NameSeed(NameTheme.NEUTRAL.name().toLowerCase(Locale.ROOT), random.m_188503_(NAMES_PER_SINGLE_THEME));
        }

        Map<NameTheme, Integer> counts = new EnumMap<>(NameTheme.class);
        for (RolledAffix affix : affixes) {
            // Unknown affix ids count toward NEUTRAL, which can then become the primary or
            // secondary theme.
            counts.merge(NameTheme.forAffixId(affix.affixId()), 1, Integer::sum);
        }

        // Mélange puis tri stable par occurrence : les thèmes à égalité sont départagés aléatoirement.
        List<Map.Entry<NameTheme, Integer>> entries = new ArrayList<>(counts.entrySet());
        // Fisher–Yates shuffle; the following List.sort is stable, so it orders by descending
        // count while ties keep their shuffled order.
        for (int i = entries.size() - 1; i > 0; i--) {
            int j = random.m_188503_(i + 1);
            Map.Entry<NameTheme, Integer> tmp = entries.get(i);
            entries.set(i, entries.get(j));
            entries.set(j, tmp);
        }
        entries.sort((a, b) -> b.getValue() - a.getValue());

        NameTheme primary = entries.get(0).getKey();
        NameTheme secondary = entries.size() > 1 ? entries.get(1).getKey() : null;

        if (secondary != null) {
            // primary and secondary come from distinct map keys, so Set.of never sees a duplicate.
            // With FIRE×2, MELEE×1 and DEFENSE×1, the secondary is MELEE or DEFENSE at random: the
            // first gives fire_melee, the second has no combo and falls back to the fire pool.
            String comboKey = COMBOS.get(Set.of(primary, secondary));
            if (comboKey != null) {
                return new NameSeed(comboKey, random.m_188503_(NAMES_PER_COMBO));
            }
        }

        return new NameSeed(primary.name().toLowerCase(Locale.ROOT), random.m_188503_(NAMES_PER_SINGLE_THEME));
    }
}

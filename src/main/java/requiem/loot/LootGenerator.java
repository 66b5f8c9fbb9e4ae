/*
 * Builds a fresh level-1 item component: it samples distinct affixes from the slot's pool, rolls a
 * tier and value for each, derives a name from the rolled affixes, and draws base multipliers and
 * a socket count. All randomness comes from the single RandomSource passed in.
 */
package requiem.loot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;

/**
 * Tire et assemble un {@link ItemStatsComponent} complet pour un slot d'item et une rareté donnés.
 */
public final class LootGenerator {
    private LootGenerator() {
    }

    public static ItemStatsComponent generate(AffixSlot slot, Rarity rarity, RandomSource random) {
        // Copying the registry list lets chosen entries be removed, which samples without
        // replacement, so an item never gets the same affix twice. The count is capped, so a small
        // pool gives fewer affixes than the rarity asks for, and an empty pool gives none.
        List<AffixDefinition> pool = new ArrayList<>(AffixRegistry.forSlot(slot));
        int count = Math.min(rarity.affixCount(), pool.size());

        List<RolledAffix> rolled = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            int index = random.m_188503_(pool.size());
            AffixDefinition chosen = pool.remove(index);
            int tier = TierRoller.rollTier(random);
            double value = chosen.rollValue(tier, random);
            rolled.add(new RolledAffix(chosen.id(), tier, roundToOneDecimal(value)));
        }

        NamePool.NameSeed nameSeed = NamePool.roll(random, rolled);
        double baseDamageMultiplier = random.m_216328_(1.0, 0.4);
        double baseSpeedMultiplier = random.m_216328_(1.0, 0.2);

        // Nombre de sockets tiré selon une pondération qui dépend du slot.
        int maxSockets = rollSocketCount(slot, random);

        return new ItemStatsComponent(rarity, rolled, nameSeed, baseDamageMultiplier, baseSpeedMultiplier, 1, 0L,
                maxSockets, Collections.emptyList());
    }

    // Pondération du nombre de sockets possibles ; casques et bottes en ont au plus 2.
    private static final int[] SOCKET_WEIGHTS_NORMAL = {40, 30, 20, 10}; // 0, 1, 2 ou 3 sockets
    private static final int[] SOCKET_WEIGHTS_HELMET_BOOTS = {50, 33, 17};    // 0, 1 ou 2 sockets

    /**
     * Weighted pick: both tables sum to 100, so a roll of 65 on the normal table passes 40 and
     * stops below 70, giving 1 socket; helmets and boots cannot exceed 2.
     */
    private static int rollSocketCount(AffixSlot slot, RandomSource random) {
        int[] weights = (slot == AffixSlot.HELMET || slot == AffixSlot.BOOTS)
                ? SOCKET_WEIGHTS_HELMET_BOOTS : SOCKET_WEIGHTS_NORMAL;
        int total = 0;
        for (int w : weights) {
            total += w;
        }
        int roll = random.m_188503_(total);
        int cumulative = 0;
        for (int i = 0; i < weights.length; i++) {
            cumulative += weights[i];
            if (roll < cumulative) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Halves round upward: 3.46 → 34.6 → 35 → 3.5, and −2.25 → −22.5 → −22 → −2.2.
     */
    private static double roundToOneDecimal(double value) {
        return Math.round(value * 10.0) / 10.0;
    }
}

package requiem.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Collects stat bonuses from an entity's equipment.
 *
 * usage:
 *   double maxHealthBonus = StatAggregator.sum(player, "max_health");
 *   double fireResist     = StatAggregator.sum(player, "fire_resistance");
 */
public final class StatAggregator {

    private StatAggregator() {}

    /** Sum an affix's value across the entity's held items and armor. */
    public static double sum(LivingEntity entity, String affixId) {
        double total = 0;
        // Each stack counts once, and a held item counts whatever it is. The result is 0 when
        // nothing matches.
        for (ItemStack stack : relevantStacks(entity)) {
            total += sumOnStack(stack, affixId);
        }
        return total;
    }

    /** Sum the value of {@code affixId} on a single item — includes affix rolls AND socketed gems. */
    public static double sumOnStack(ItemStack stack, String affixId) {
        ItemStatsComponent stats = ItemStatsComponent.readFrom(stack);
        if (stats == null) return 0;
        double total = 0;
        for (RolledAffix a : stats.affixes()) {
            // Several rolls of the same affix on one item add up.
            if (a.affixId().equals(affixId)) total += a.value();
        }
        // A gem's affix id and bonus depend on its host: armor uses the armor values, and any
        // other item uses the weapon values.
        boolean isArmor = stack.m_41720_() instanceof ArmorItem;
        for (GemData gem : stats.socketedGems()) {
            String target = isArmor ? gem.type().armorAffixId() : gem.type().weaponAffixId();
            if (target.equals(affixId)) {
                total += isArmor
                        ? gem.type().armorBonusAtLevel(gem.level())
                        : gem.type().weaponBonusAtLevel(gem.level());
            }
        }
        return total;
    }

    private static List<ItemStack> relevantStacks(LivingEntity entity) {
        List<ItemStack> stacks = new ArrayList<>();
        // Hands are added here because the loop below keeps only armor-type slots.
        stacks.add(entity.m_21205_());
        stacks.add(entity.m_21206_());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                stacks.add(entity.m_6844_(slot));
            }
        }
        return stacks;
    }
}

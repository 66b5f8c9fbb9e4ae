/* Stand-in for Minecraft 1.20.1 (not the game's code): reads and writes a stack's enchantments. */
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike Minecraft, an empty map writes an empty "Enchantments" list rather than removing it, and
 * enchanted books get no "StoredEnchantments" handling.
 */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** The stack's enchantments and levels, from its "Enchantments" list. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        if (stack.m_41782_()) {
            ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
            for (int i = 0; i < list.size(); i++) {
                Enchantment enchantment = Enchantments.BY_ID.get(list.m_128728_(i).m_128461_("id"));
                if (enchantment != null) {
                    result.put(enchantment, list.m_128728_(i).m_128451_("lvl"));
                }
            }
        }
        return result;
    }

    public static void setEnchantments(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", "minecraft:" + enchantment.getId());
            entry.m_128405_("lvl", level);
            list.add(entry);
        });
        stack.m_41784_().m_128365_("Enchantments", list);
    }
}

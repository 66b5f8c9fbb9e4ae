/* Stand-in for Minecraft 1.20.1 (not the game's code): an enchantment type. */
package net.minecraft.world.item.enchantment;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Enchantment {
    private final String id;

    public Enchantment(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The full name with its level, in grey. */
    public Component m_44700_(int level) {
        MutableComponent name = Component.m_237115_("enchantment.minecraft." + id);
        return name.m_130946_(" ").m_7220_(Component.m_237115_("enchantment.level." + level)).m_130940_(ChatFormatting.GRAY);
    }
}

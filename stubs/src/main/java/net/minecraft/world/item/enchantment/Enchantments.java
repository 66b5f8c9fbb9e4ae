/* Stand-in for Minecraft 1.20.1 (not the game's code): the vanilla enchantments the stand-in knows. */
package net.minecraft.world.item.enchantment;

import java.util.Map;

public final class Enchantments {
    public static final Enchantment SHARPNESS = new Enchantment("sharpness");

    static final Map<String, Enchantment> BY_ID = Map.of("minecraft:sharpness", SHARPNESS);

    private Enchantments() {
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): the vanilla items the mod and the example use. */
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;

public final class Items {
    /** Every item below by its id, in the order the registry takes them. */
    public static final Map<String, Item> BY_ID = new LinkedHashMap<>();

    public static final Item AIR = add("air", new Item(new Item.Properties()));
    public static final Item STICK = add("stick", new Item(new Item.Properties()));
    /** IRON_SWORD: +5 attack damage, -2.4 attack speed. */
    public static final Item f_42383_ = add("iron_sword", new SwordItem(5.0D, -2.4D, new Item.Properties().durability(250)));
    /** BOW */
    public static final Item f_42411_ = add("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item CROSSBOW = add("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    /** IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS */
    public static final Item f_42468_ = add("iron_helmet", new ArmorItem(EquipmentSlot.HEAD, new Item.Properties().durability(165)));
    public static final Item f_42469_ = add("iron_chestplate", new ArmorItem(EquipmentSlot.CHEST, new Item.Properties().durability(240)));
    public static final Item f_42470_ = add("iron_leggings", new ArmorItem(EquipmentSlot.LEGS, new Item.Properties().durability(225)));
    public static final Item f_42471_ = add("iron_boots", new ArmorItem(EquipmentSlot.FEET, new Item.Properties().durability(195)));

    private Items() {
    }

    private static Item add(String id, Item item) {
        BY_ID.put(id, item);
        return item;
    }
}

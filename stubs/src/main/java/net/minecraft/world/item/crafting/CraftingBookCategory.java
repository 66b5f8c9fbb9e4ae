/* Stand-in for Minecraft 1.20.1 (not the game's code): a recipe book tab. */
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}

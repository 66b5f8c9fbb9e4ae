/* Stand-in for Minecraft 1.20.1 (not the game's code): a crafting recipe written in code, read from a
 * data file that names only its type and book category. */
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public abstract class CustomRecipe implements CraftingRecipe {
    protected CustomRecipe(ResourceLocation id, CraftingBookCategory category) {
    }
}

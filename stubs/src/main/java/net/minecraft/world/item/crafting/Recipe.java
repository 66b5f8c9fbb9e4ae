/* Stand-in for Minecraft 1.20.1 (not the game's code): a recipe over a container. */
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<C extends Container> {
    boolean matches(C container, Level level);

    ItemStack assemble(C container, RegistryAccess registryAccess);

    /** What each cell holds once the result is taken. */
    NonNullList<ItemStack> getRemainingItems(C container);

    /** canCraftInDimensions */
    boolean m_8004_(int width, int height);

    /** getResultItem */
    ItemStack m_8043_(RegistryAccess registryAccess);

    /** getSerializer */
    RecipeSerializer<?> m_7707_();
}

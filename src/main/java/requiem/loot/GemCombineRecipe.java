package requiem.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Custom crafting recipe that upgrades three gems of the same type and level
 * into one gem of the next level.
 *
 * Example: 3x Ruby T1 → 1x Ruby T2. The gems may sit in any cells of the
 * grid, but every non-empty cell must hold a gem of the same type and level.
 * The output level is derived directly from the matched input gem's level,
 * so this recipe never needs to enumerate every level at registration time.
 */
public class GemCombineRecipe extends CustomRecipe {

    public GemCombineRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    @Override
    public boolean matches(CraftingContainer container, Level level) {
        // The first gem found sets the type and level that every other cell must share.
        List<GemData> gems = collectGems(container);
        if (gems.isEmpty()) {
            return false;
        }

        GemData first = gems.get(0);
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            GemData data = GemData.readFrom(stack);
            // Any non-empty cell without gem data fails the whole match, so no stray items are
            // allowed.
            if (data == null || data.type() != first.type() || data.level() != first.level()) {
                return false;
            }
        }

        // Exactly three gems are required; two or four fail.
        return gems.size() == requiredCount(first.level());
    }

    @Override
    public ItemStack assemble(CraftingContainer container, RegistryAccess registryAccess) {
        // Only the first gem is read; type and level agreement is checked in matches. The output
        // level is always input plus one, with no cap.
        List<GemData> gems = collectGems(container);
        if (gems.isEmpty()) {
            return ItemStack.f_41583_;
        }

        GemData first = gems.get(0);
        ItemStack result = new ItemStack(GemItems.itemFor(first.type()));
        new GemData(first.type(), first.level() + 1).writeTo(result);
        return result;
    }

    @Override
    public NonNullList<ItemStack> getRemainingItems(CraftingContainer container) {
        // Every cell returns empty, so all inputs are consumed.
        return NonNullList.m_122780_(container.m_6643_(), ItemStack.f_41583_);
    }

    private static List<GemData> collectGems(CraftingContainer container) {
        List<GemData> gems = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            }
            GemData data = GemData.readFrom(stack);
            if (data != null) {
                gems.add(data);
            }
        }
        return gems;
    }

    /**
     * How many gems of a given level are consumed for 1 gem of the next level.
     *
     * All levels currently use a 3→1 ratio.
     */
    public static int requiredCount(int level) {
        return 3;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Fits any grid with at least one cell, including the 2×2 inventory grid.
        return width * height >= 1;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // Returns empty because the output depends on the inputs.
        return ItemStack.f_41583_;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return GemRecipes.GEM_COMBINE_SERIALIZER.get();
    }
}

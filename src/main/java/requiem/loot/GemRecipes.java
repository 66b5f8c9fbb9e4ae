/*
 * Registers a single recipe serializer, "gem_combine", under the "requiem" namespace. It is a
 * SimpleCraftingRecipeSerializer that builds each GemCombineRecipe through that class's
 * constructor. The serializer exists only after register has been called with the mod event bus.
 */
package requiem.loot;

import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the custom crafting-recipe serializer for {@link GemCombineRecipe}.
 */
public final class GemRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "requiem");

    /**
     * The supplier runs only when the deferred register fires, not when this class loads.
     */
    public static final RegistryObject<SimpleCraftingRecipeSerializer<GemCombineRecipe>> GEM_COMBINE_SERIALIZER =
            SERIALIZERS.register("gem_combine", () -> new SimpleCraftingRecipeSerializer<>(GemCombineRecipe::new));

    private GemRecipes() {}

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }
}

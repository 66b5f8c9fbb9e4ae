/* Stand-in for Forge 47 (not its code): the registries the mod fills and reads. */
package net.minecraftforge.registries;

import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    /** Holds the vanilla items, then the mods' own once registered. */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("item")));
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            new ForgeRegistry<>(ResourceKey.createRegistryKey(new ResourceLocation("recipe_serializer")));
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            new ForgeRegistry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    /** Every registry above, in the order the loader fills them. */
    public static final List<IForgeRegistry<?>> ALL = List.of(ITEMS, RECIPE_SERIALIZERS, GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    static {
        Items.BY_ID.forEach((id, item) -> ITEMS.register(new ResourceLocation(id), item));
    }

    private ForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private Keys() {
        }
    }
}

/*
 * Registers the codecs for both loot modifiers under the requiem namespace, as requiem_drop and
 * gem_drop. The RegistryObject fields resolve only after register has attached GLM_SERIALIZERS to
 * the mod event bus.
 */
package requiem.loot;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class RequiemLootModifiers {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> GLM_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "requiem");

    /**
     * The method reference defers CODEC.get until the registry builds the entry.
     */
    public static final RegistryObject<Codec<RequiemLootModifier>> REQUIEM_DROP =
            GLM_SERIALIZERS.register("requiem_drop", RequiemLootModifier.CODEC::get);

    public static final RegistryObject<Codec<GemLootModifier>> GEM_DROP =
            GLM_SERIALIZERS.register("gem_drop", GemLootModifier.CODEC::get);

    private RequiemLootModifiers() {}

    public static void register(IEventBus modBus) {
        GLM_SERIALIZERS.register(modBus);
    }
}

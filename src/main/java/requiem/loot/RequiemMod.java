package requiem.loot;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: hands the mod event bus to the gem items, the gem recipe serializer and
 * the loot modifier codecs, so that each registers when the game fills its registries.
 */
@Mod("requiem")
public final class RequiemMod {

    public RequiemMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        GemItems.register(modBus);
        GemRecipes.register(modBus);
        RequiemLootModifiers.register(modBus);
    }
}

/*
 * Registers four plain gem items under the "requiem" namespace through a deferred register, and
 * keeps an EnumMap from each GemType to its registry handle so callers can go from a type to its
 * item and back. The register method has to be given the mod event bus for the entries to be
 * created. Both lookups call RegistryObject.get, so they need registration to have run first.
 */
package requiem.loot;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Item registry for the four gems, with a reverse lookup from an {@link Item}
 * back to its {@link GemType}.
 */
public final class GemItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "requiem");

    public static final RegistryObject<Item> RUBY = ITEMS.register("gem_ruby", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> EMERALD = ITEMS.register("gem_emerald", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TOPAZ = ITEMS.register("gem_topaz", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> AMETHYST = ITEMS.register("gem_amethyst", () -> new Item(new Item.Properties()));

    /**
     * EnumMap iterates in enum declaration order, so typeOf checks RUBY, EMERALD, TOPAZ and
     * AMETHYST in that order.
     */
    private static final Map<GemType, RegistryObject<Item>> BY_TYPE = new EnumMap<>(GemType.class);
    static {
        BY_TYPE.put(GemType.RUBY, RUBY);
        BY_TYPE.put(GemType.EMERALD, EMERALD);
        BY_TYPE.put(GemType.TOPAZ, TOPAZ);
        BY_TYPE.put(GemType.AMETHYST, AMETHYST);
    }

    private GemItems() {}

    public static Item itemFor(GemType type) {
        // A null type makes the map return null, and the chained get then throws a
        // NullPointerException.
        return BY_TYPE.get(type).get();
    }

    /** Reverse lookup -- {@code null} if {@code item} isn't one of the four gems. */
    public static GemType typeOf(Item item) {
        for (Map.Entry<GemType, RegistryObject<Item>> entry : BY_TYPE.entrySet()) {
            // Compares by reference, since each registered item exists as one shared instance.
            if (entry.getValue().get() == item) {
                return entry.getKey();
            }
        }
        // Also reached when item is null, because no registered gem compares equal to null.
        return null;
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}

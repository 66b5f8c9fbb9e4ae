/*
 * Turns an affix slot into a fresh ItemStack by drawing from a pool of registered items of the
 * matching kind. pick maps each slot to a pool and a fallback item. The melee, ranged and
 * all-armor pools are scanned from the Forge item registry once and kept in static fields, while
 * the per-piece pools are filtered from the all-armor pool on each call. pickFrom is the single
 * point where randomness is used.
 */
package requiem.loot;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Picks a random weapon or armor item matching an {@link AffixSlot}.
 *
 * Lists are built lazily from {@link ForgeRegistries#ITEMS} so any item added
 * by another mod (e.g. modded swords) automatically becomes eligible. The
 * lists are cached after the first scan so the registry is not re-scanned on
 * every pick.
 */
public final class BaseItemPicker {

    private BaseItemPicker() {
    }

    /**
     * Each stays null until its first use and, once built, is never rebuilt, so items registered
     * after that scan are not part of the pool.
     */
    private static List<Item> meleeCache;
    private static List<Item> rangedCache;
    private static List<Item> armorCache;

    /**
     * The switch covers all eight AffixSlot constants, so it needs no default. UNIVERSAL reuses
     * the melee pool and its fallback. ARMOR draws from every armor piece and shares its fallback
     * item with CHESTPLATE.
     */
    public static ItemStack pick(AffixSlot slot, RandomSource random) {
        return switch (slot) {
            case MELEE_WEAPON -> new ItemStack(pickFrom(meleeWeapons(), Items.f_42383_, random));
            case RANGED_WEAPON -> new ItemStack(pickFrom(rangedWeapons(), Items.f_42411_, random));
            case ARMOR -> new ItemStack(pickFrom(armorPieces(), Items.f_42469_, random));
            case HELMET -> new ItemStack(pickFrom(armorPiecesFor(EquipmentSlot.HEAD), Items.f_42468_, random));
            case CHESTPLATE -> new ItemStack(pickFrom(armorPiecesFor(EquipmentSlot.CHEST), Items.f_42469_, random));
            case LEGGINGS -> new ItemStack(pickFrom(armorPiecesFor(EquipmentSlot.LEGS), Items.f_42470_, random));
            case BOOTS -> new ItemStack(pickFrom(armorPiecesFor(EquipmentSlot.FEET), Items.f_42471_, random));
            case UNIVERSAL -> new ItemStack(pickFrom(meleeWeapons(), Items.f_42383_, random));
        };
    }

    private static List<Item> meleeWeapons() {
        if (meleeCache == null) {
            meleeCache = ForgeRegistries.ITEMS.getValues().stream()
                    .filter(item -> item instanceof SwordItem || item instanceof AxeItem)
                    .toList();
        }
        return meleeCache;
    }

    private static List<Item> rangedWeapons() {
        if (rangedCache == null) {
            rangedCache = ForgeRegistries.ITEMS.getValues().stream()
                    .filter(item -> item instanceof BowItem || item instanceof CrossbowItem)
                    .toList();
        }
        return rangedCache;
    }

    private static List<Item> armorPieces() {
        if (armorCache == null) {
            armorCache = ForgeRegistries.ITEMS.getValues().stream()
                    .filter(item -> item instanceof ArmorItem)
                    .toList();
        }
        return armorCache;
    }

    /**
     * Not cached, so each call re-filters the cached armor list. The cast holds because that list
     * only ever contains ArmorItem instances.
     */
    private static List<Item> armorPiecesFor(EquipmentSlot equipmentSlot) {
        return armorPieces().stream()
                .filter(item -> ((ArmorItem) item).m_40402_() == equipmentSlot)
                .toList();
    }

    /**
     * An empty pool returns the fallback, so pick always gets an item. Otherwise the pool size is
     * the bound for the drawn index; for example, a pool of 3 gives index 0, 1 or 2.
     */
    private static Item pickFrom(List<Item> pool, Item fallback, RandomSource random) {
        if (pool.isEmpty()) {
            return fallback;
        }
        return pool.get(random.m_188503_(pool.size()));
    }
}

/*
 * Gives crafted weapons and armor rolled stats by swapping the crafted stack for a statted copy a
 * few server ticks after the craft. onItemCrafted picks a slot, rolls a rarity and stats, writes
 * them onto a copy and queues it in PENDING. onServerTick counts each entry down and, once it
 * reaches zero, replaceActualStack looks for the unstatted stack in the carried slot, then in the
 * inventory, and puts the copy in its place. PENDING is the only state shared between the two
 * handlers.
 */
package requiem.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "requiem")
public final class CraftingStatsHandler {

    /**
     * Immutable; the countdown advances by replacing the record with a new one whose
     * ticksRemaining is one lower.
     */
    private record Pending(Player player, Item originalItem, CompoundTag originalTag, ItemStack replacement, int ticksRemaining) {
    }

    private static final ConcurrentLinkedQueue<Pending> PENDING = new ConcurrentLinkedQueue<>();

    private CraftingStatsHandler() {
    }

    @SubscribeEvent
    public static void onItemCrafted(final PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }

        ItemStack crafted = event.getCrafting();
        AffixSlot slot = detectSlot(crafted);
        // Items outside the armor, bow/crossbow and sword/axe families come back as UNIVERSAL and
        // get no stats.
        if (slot == AffixSlot.UNIVERSAL) {
            return;
        }

        // One random source feeds both the rarity roll and the stat generation for this craft.
        RandomSource random = RandomSource.m_216327_();
        Rarity rarity = RarityRoller.roll(random);
        ItemStatsComponent stats = LootGenerator.generate(slot, rarity, random);

        // Stats go onto statted, which is queued as the replacement. crafted is used only for its
        // item type and a copy of its tag.
        ItemStack statted = crafted.m_41777_();
        stats.writeTo(statted);

        // Queued with 2 ticks: the first two END ticks lower it to 1 and then 0, and the third
        // performs the swap. The tag is captured here because matching compares against it at swap
        // time.
        PENDING.add(new Pending(event.getEntity(), crafted.m_41720_(), crafted.m_41777_().m_41783_(), statted, 2));
    }

    @SubscribeEvent
    public static void onServerTick(final TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }

        List<Pending> stillWaiting = new ArrayList<>();
        // Entries at zero are handled and not carried over, so an entry whose stack is never found
        // is dropped after one attempt.
        for (Pending pending : PENDING) {
            if (pending.ticksRemaining() > 0) {
                stillWaiting.add(new Pending(pending.player(), pending.originalItem(), pending.originalTag(), pending.replacement(), pending.ticksRemaining() - 1));
                continue;
            }

            replaceActualStack(pending.player(), pending.originalItem(), pending.originalTag(), pending.replacement());
        }

        PENDING.clear();
        PENDING.addAll(stillWaiting);
    }

    private static void replaceActualStack(Player player, Item originalItem, CompoundTag originalTag, ItemStack replacement) {
        // The carried stack is tried before any inventory slot, and at most one stack is replaced
        // per entry.
        ItemStack carried = player.f_36096_.m_142621_();
        if (matches(carried, originalItem, originalTag)) {
            player.f_36096_.m_142503_(replacement);
            return;
        }

        Inventory inventory = player.m_150109_();
        // Slots are scanned in index order and the first match wins. A replaced stack then carries
        // stats and no longer matches, so two queued crafts of the same item each take a different
        // unstatted stack.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack slotStack = inventory.m_8020_(i);
            if (matches(slotStack, originalItem, originalTag)) {
                inventory.m_6836_(i, replacement);
                return;
            }
        }
    }

    /**
     * Matching uses the item, the tag it was crafted with and the absence of stats, so the first
     * unstatted stack of that item still as crafted is the one replaced, and an older one with
     * enchantments or wear is left alone.
     */
    private static boolean matches(ItemStack stack, Item originalItem, CompoundTag originalTag) {
        return !stack.m_41619_()
                && stack.m_41720_() == originalItem
                && Objects.equals(stack.m_41783_(), originalTag)
                && ItemStatsComponent.readFrom(stack) == null;
    }

    /**
     * Armor is tested first and resolved to its exact piece, falling back to ARMOR. Bows and
     * crossbows come next, then swords and axes, and anything else is UNIVERSAL.
     */
    private static AffixSlot detectSlot(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem) {
            return ArmorPieceSlot.fromStack(stack);
        }
        if (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem) {
            return AffixSlot.RANGED_WEAPON;
        }
        if (stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem) {
            return AffixSlot.MELEE_WEAPON;
        }
        return AffixSlot.UNIVERSAL;
    }
}

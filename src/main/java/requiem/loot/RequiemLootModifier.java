/*
 * Gives eligible dropped gear rolled stats as loot is generated. doApply walks the generated
 * stacks, skips any that already carry an ItemStatsComponent, maps each remaining item to an
 * AffixSlot with detectSlot, and, when the random draw falls below chance, rolls a Rarity and
 * writes LootGenerator's stats onto the stack in place. CODEC reads the loot conditions plus a
 * chance field bounded to 0–1.
 */
package requiem.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class RequiemLootModifier extends LootModifier {

    /**
     * Memoized, so the codec is built on the first get, and the registry entry and codec() share
     * that one instance.
     */
    public static final Supplier<Codec<RequiemLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(Codec.floatRange(0.0f, 1.0f).fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, RequiemLootModifier::new)));

    private final float chance;

    public RequiemLootModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        RandomSource random = context.m_230907_();

        for (ItemStack stack : generatedLoot) {
            // A stack that already has stats is never rolled again, so earlier rolls survive a
            // second pass.
            if (stack.m_41619_() || ItemStatsComponent.readFrom(stack) != null) continue;

            AffixSlot slot = detectSlot(stack);
            if (slot == null) continue;

            // With chance 0.25, a draw of 0.1 goes on to roll stats, while a draw of 0.3 skips the
            // stack.
            if (random.m_188501_() >= chance) continue;

            Rarity rarity = RarityRoller.roll(random);
            ItemStatsComponent stats = LootGenerator.generate(slot, rarity, random);
            stats.writeTo(stack);
        }

        return generatedLoot;
    }

    /**
     * Armor is checked first. Bows and crossbows both map to RANGED_WEAPON, and swords and axes to
     * MELEE_WEAPON. Any other item gets null, which doApply skips.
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
        return null;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}

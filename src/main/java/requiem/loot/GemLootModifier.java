/*
 * Adds a gem from GemGenerator to a loot roll when one random draw falls below the configured
 * chance. The codec reads the inherited conditions through codecStart and a chance field limited
 * to 0 to 1, then feeds both to the constructor. doApply takes the context's random source, draws
 * once and, on success, hands the same source to GemGenerator. It appends the gem to the loot list
 * it was given.
 */
package requiem.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Global loot modifier that adds one random gem from {@link GemGenerator} to generated loot, with
 * probability chance.
 */
public class GemLootModifier extends LootModifier {

    /**
     * Built once, on the first get(); a chance outside 0 to 1 fails to decode.
     */
    public static final Supplier<Codec<GemLootModifier>> CODEC = Suppliers.memoize(() ->
            RecordCodecBuilder.create(inst -> codecStart(inst)
                    .and(Codec.floatRange(0.0f, 1.0f).fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, GemLootModifier::new)));

    private final float chance;

    public GemLootModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        RandomSource random = context.m_230907_();
        if (random.m_188501_() < chance) {
            generatedLoot.add(GemGenerator.generate(random));
        }
        // The same list that came in is returned, with or without the gem.
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}

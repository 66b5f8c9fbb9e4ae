/*
 * Builds the inputs the tests share: a RandomSource scripted call by call, stacks that already
 * carry ItemStatsComponent or GemData, a player in a new Level, and mobs at full health.
 */
package requiem.loot;

import java.util.List;
import java.util.function.IntUnaryOperator;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Shared test fixtures: a scripted random source, stat'd stacks and entities. */
final class Fixtures {

    private Fixtures() {
    }

    /** A random source whose ints come from the function of their bound, and whose floats and doubles are fixed. */
    static RandomSource random(IntUnaryOperator ints, double fraction) {
        return new RandomSource() {
            @Override
            public int m_188503_(int bound) {
                // Each bounded int comes from the script given the bound, so bound -> 0 takes the
                // first option and bound -> bound - 1 the last. A value outside [0, bound) fails
                // the test at once rather than feeding an impossible roll to the code.
                int value = ints.applyAsInt(bound);
                if (value < 0 || value >= bound) {
                    throw new IllegalArgumentException(value + " is outside [0, " + bound + ")");
                }
                return value;
            }

            @Override
            public float m_188501_() {
                // Every float and double draw returns the same fraction. At 0.0 any check of the
                // form draw < chance, as GemLootModifier uses, passes.
                return (float) fraction;
            }

            @Override
            public double m_188500_() {
                return fraction;
            }
        };
    }

    static ItemStack statted(Item item, RolledAffix... affixes) {
        return statted(item, 1, 0, 1.0, 1.0, affixes);
    }

    static ItemStack statted(Item item, int level, int sockets, double damageMult, double speedMult, RolledAffix... affixes) {
        ItemStack stack = new ItemStack(item);
        // Every statted stack is MAUDITE with name seed ("melee", 3), zero XP and no socketed
        // gems. The short overload adds level 1, no sockets and 1.0 multipliers.
        new ItemStatsComponent(Rarity.MAUDITE, List.of(affixes), new NamePool.NameSeed("melee", 3), damageMult, speedMult,
                level, 0L, sockets, List.of()).writeTo(stack);
        return stack;
    }

    static ItemStack gem(GemType type, int level, int count) {
        ItemStack stack = new ItemStack(GemItems.itemFor(type), count);
        new GemData(type, level).writeTo(stack);
        return stack;
    }

    static ServerPlayer player() {
        return new ServerPlayer(new Level(false));
    }

    static LivingEntity mob(Level level, double maxHealth) {
        LivingEntity mob = new LivingEntity(level);
        // Max health is raised first and current health is then set to it, so the mob starts at
        // maxHealth.
        mob.m_21051_(Attributes.f_22276_).setBaseValue(maxHealth);
        mob.setHealth((float) maxHealth);
        return mob;
    }
}

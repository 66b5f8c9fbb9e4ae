/* Stand-in for Minecraft 1.20.1 (not the game's code): a condition on a loot context. */
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext> {
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): a tag, carrying the entries it holds. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<ResourceKey<T>> members) {
}

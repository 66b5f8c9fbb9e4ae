/* Stand-in for Minecraft 1.20.1 (not the game's code): the damage type tags the mod uses. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    /** IS_PROJECTILE */
    public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("is_projectile"), Set.of(DamageTypes.ARROW));

    private DamageTypeTags() {
    }
}

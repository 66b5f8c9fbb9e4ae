/* Stand-in for Minecraft 1.20.1 (not the game's code): the damage types the mod and the host use. */
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("damage_type"));

    /** IN_FIRE, ON_FIRE, LAVA */
    public static final ResourceKey<DamageType> f_268468_ = key("in_fire");
    public static final ResourceKey<DamageType> f_268631_ = key("on_fire");
    public static final ResourceKey<DamageType> f_268546_ = key("lava");
    /** MAGIC, the type poison deals */
    public static final ResourceKey<DamageType> f_268515_ = key("magic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> FALL = key("fall");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(REGISTRY, new ResourceLocation(name));
    }
}

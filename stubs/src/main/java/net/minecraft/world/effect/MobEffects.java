/* Stand-in for Minecraft 1.20.1 (not the game's code): the effects the mod uses. */
package net.minecraft.world.effect;

public final class MobEffects {
    /** POISON */
    public static final MobEffect f_19614_ = new MobEffect("poison");

    private MobEffects() {
    }
}

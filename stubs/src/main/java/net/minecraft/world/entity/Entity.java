/* Stand-in for Minecraft 1.20.1 (not the game's code): an entity in a level. */
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private int remainingFireTicks;
    /** The entity's random source; the host may seed it. */
    public RandomSource random = RandomSource.m_216327_();

    public Entity(Level level) {
        this.level = level;
    }

    /** level() */
    public Level m_9236_() {
        return level;
    }

    /** setSecondsOnFire: burns at least that long. */
    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): a plain arrow. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    public Arrow(Level level, Entity owner) {
        super(level, owner);
    }
}

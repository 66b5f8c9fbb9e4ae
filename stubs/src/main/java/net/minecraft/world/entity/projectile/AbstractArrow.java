/* Stand-in for Minecraft 1.20.1 (not the game's code): an arrow with its shooter and pierce level. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Entity {
    private final Entity owner;
    private byte pierceLevel;

    protected AbstractArrow(Level level, Entity owner) {
        super(level);
        this.owner = owner;
    }

    /** getOwner */
    public Entity m_19749_() {
        return owner;
    }

    /** getPierceLevel */
    public byte m_36796_() {
        return pierceLevel;
    }

    /** setPierceLevel */
    public void m_36767_(byte level) {
        pierceLevel = level;
    }
}

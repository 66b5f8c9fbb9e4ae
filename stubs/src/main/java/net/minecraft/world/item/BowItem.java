/* Stand-in for Minecraft 1.20.1 (not the game's code): a ranged weapon item. */
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): a player's 36 inventory slots. */
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(36);
    }
}

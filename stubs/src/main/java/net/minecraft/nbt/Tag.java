/* Stand-in for Minecraft 1.20.1 (not the game's code): an NBT value. */
package net.minecraft.nbt;

public interface Tag {
    /** The NBT type id: 9 for a list, 10 for a compound. */
    byte getId();

    Tag copy();
}

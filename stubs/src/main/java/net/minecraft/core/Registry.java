/* Stand-in for Minecraft 1.20.1 (not the game's code): marks a registry's key type. */
package net.minecraft.core;

public interface Registry<T> {
}

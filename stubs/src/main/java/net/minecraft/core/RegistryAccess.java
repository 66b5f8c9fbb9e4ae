/* Stand-in for Minecraft 1.20.1 (not the game's code): the registries handed to a recipe. */
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}

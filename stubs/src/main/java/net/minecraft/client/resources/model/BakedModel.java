/* Stand-in for Minecraft 1.20.1 (not the game's code): an item's model. */
package net.minecraft.client.resources.model;

public interface BakedModel {
}

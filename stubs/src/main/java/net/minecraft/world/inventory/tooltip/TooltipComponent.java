/* Stand-in for Minecraft 1.20.1 (not the game's code): data for a tooltip element. */
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}

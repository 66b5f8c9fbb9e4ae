package requiem.loot;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * Tooltip line component drawn by ScaledLineRenderer.
 */
public record ScaledLineData(MutableComponent text) implements TooltipComponent {}

package requiem.loot;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * Tooltip component marking the position of a divider band.
 *
 * @param widthPx the width the divider should span, in pixels.
 */
public record DividerData(int widthPx) implements TooltipComponent {
}

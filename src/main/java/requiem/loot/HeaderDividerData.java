package requiem.loot;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * A section-header divider: a gradient label, followed by a fading rule filling
 * the remaining horizontal space. {@code fullWidthPx} is the total width to fill;
 * the rule starts right after the label's rendered width.
 */
public record HeaderDividerData(String labelTranslationKey, int fullWidthPx) implements TooltipComponent {}

package requiem.loot;

import java.util.List;

import net.minecraft.world.inventory.tooltip.TooltipComponent;

/**
 * Tooltip component carrying the list of rolled affixes to render.
 *
 * Rendered by {@link AffixTooltipRenderer}.
 */
public record AffixTooltipData(List<RolledAffix> affixes) implements TooltipComponent {
}

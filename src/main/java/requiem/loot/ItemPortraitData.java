package requiem.loot;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip header: a bordered, continuously spinning icon of the item, with three
 * lines of text to its right -- name, subtitle, and rarity.
 */
public record ItemPortraitData(
        ItemStack stack,
        MutableComponent nameLine,
        MutableComponent subtitleLine,
        MutableComponent rarityLine
) implements TooltipComponent {
}

/*
 * Computes pixel widths that keep the custom tooltip rows aligned. The affix column width is the
 * widest worst-case affix line over every entry in AffixRegistry.ALL, measured with the given font
 * on the first call and kept in a static cache. getFullRowWidth builds on it by adding the gap,
 * the measured width of a "[T9]" tag and a fixed overhang. The name-block widths are a fixed
 * constant.
 */
package requiem.loot;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public final class TooltipColumnWidth {

    public static final float TEXT_SCALE = 1.0f;
    public static final int GAP_PX = 8;
    private static final int DIVIDER_OVERHANG_PX = 14;

    /**
     * Stays null until the first get call fills it, and nothing here resets it, so later font or
     * registry changes are not picked up.
     */
    private static Integer cachedAffixColumnWidthPx = null;

    private TooltipColumnWidth() {
    }

    public static int get(Font font) {

        if (cachedAffixColumnWidthPx == null) {
            int max = 0;
            for (AffixDefinition def : AffixRegistry.ALL) {
                String name = Component.m_237115_(def.translationKey()).getString();
                String suffix = def.unit() == AffixDefinition.Unit.PERCENT ? "%" : "";
                // Uses the largest value an affix can roll; for example a max of 12.34 on a
                // percent affix measures "Name +12.3%".
                String worstCaseText = name + " +" + String.format("%.1f", def.maxPossibleValue()) + suffix;
                max = Math.max(max, font.m_92895_(worstCaseText));
            }
            cachedAffixColumnWidthPx = max;
        }
        return Math.round(cachedAffixColumnWidthPx * TEXT_SCALE);
    }

    public static int getFullRowWidth(Font font) {
        return get(font) + GAP_PX + Math.round(font.m_92895_("[T9]") * TEXT_SCALE) + DIVIDER_OVERHANG_PX;
    }

    public static int getNameBlockWidth() {
        return NAME_BLOCK_TEXT_WIDTH_PX;
    }

    public static int getNameBlockRawTextBudget() {
        return NAME_BLOCK_TEXT_WIDTH_PX;
    }

    private static final int NAME_BLOCK_TEXT_WIDTH_PX = 130;
}

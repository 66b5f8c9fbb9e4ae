/*
 * Renders a HeaderDividerData row: the translated label, upper-cased and drawn with GradientText,
 * then a GradientLine rule that runs from just past the label to fullWidthPx. The row always
 * reports a height of 12 px and a width of fullWidthPx, whatever the label's length.
 */
package requiem.loot;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

public final class HeaderDividerRenderer implements ClientTooltipComponent {

    /**
     * GradientLine keeps only the low 24 bits, so the alpha byte given here has no effect.
     */
    private static final int LINE_COLOR = 0xFF3A3A3A;

    /** Gap between the end of the label and the start of the rule. */
    private static final int GAP_AFTER_LABEL_PX = 6;

    private static final int ROW_HEIGHT = 12;

    private final String labelTranslationKey;
    private final int fullWidthPx;

    public HeaderDividerRenderer(HeaderDividerData data) {
        this.labelTranslationKey = data.labelTranslationKey();
        this.fullWidthPx = data.fullWidthPx();
    }

    @Override
    public int m_142103_() {
        return ROW_HEIGHT;
    }

    @Override
    public int m_142069_(Font font) {
        return fullWidthPx;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        String label = Component.m_237115_(labelTranslationKey).getString().toUpperCase();
        // Moves the label 2 px down inside the 12 px row.
        int textY = y + 2;
        GradientText.draw(guiGraphics, font, label, x, textY, GradientText.TOP_COLOR, GradientText.BOTTOM_COLOR, 1.0f);

        // Rule runs from just after the label to the right edge, fading out at its end.
        int labelWidth = font.m_92895_(label);
        int lineStartX = x + labelWidth + GAP_AFTER_LABEL_PX;
        // Puts the 1 px rule 3 px below the top of the label text.
        int lineY = textY + 3;
        // The rule is skipped when the label plus gap fills the row. With fullWidthPx 100 and a
        // label 60 px wide, the rule starts at x+66, is 34 px long, and fades over its last 12 px.
        if (lineStartX < x + fullWidthPx) {
            GradientLine.draw(guiGraphics, lineStartX, lineY, x + fullWidthPx - lineStartX, LINE_COLOR);
        }
    }
}

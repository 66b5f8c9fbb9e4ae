package requiem.loot;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

/**
 * Tooltip renderer for a divider band.
 *
 * Reserves a {@value #ROW_HEIGHT}-pixel slot in the tooltip layout and renders
 * a single gray horizontal line, fading out at both ends, centered in that slot.
 */
public final class DividerRenderer implements ClientTooltipComponent {

    private static final int ROW_HEIGHT = 12;
    private static final int COLOR = 0xFF3A3A3A;

    private final int widthPx;

    public DividerRenderer(DividerData data) {
        this.widthPx = data.widthPx();
    }

    @Override
    public int m_142103_() {
        return ROW_HEIGHT;
    }

    @Override
    public int m_142069_(Font font) {
        // Width comes from the data and does not depend on the font.
        return widthPx;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        // The line sits at mid-row: 6 px below the top of the 12 px slot.
        int lineY = y + ROW_HEIGHT / 2;
        GradientLine.drawFadeBothEnds(guiGraphics, x, lineY, widthPx, COLOR);
    }
}

package requiem.loot;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

/**
 * Renders a tooltip line at a configurable pose scale and reports the
 * scaled size, so the line below doesn't overlap.
 */
public final class ScaledLineRenderer implements ClientTooltipComponent {

    /** Multiplier for the text scale. 1.3 = 30% bigger. */
    private static final float SCALE = 1.0f;

    /** Unscaled line height; we report the scaled height. */
    private static final int LINE_HEIGHT = 10;

    private final ScaledLineData data;

    public ScaledLineRenderer(ScaledLineData data) {
        this.data = data;
    }

    @Override
    public int m_142103_() {
        // The reported height scales with the text: at 1.3, 10 becomes 13, so the next line starts
        // below the enlarged one.
        return Math.round(LINE_HEIGHT * SCALE);
    }

    @Override
    public int m_142069_(Font font) {
        // Width is scaled the same way so the tooltip box is wide enough for the enlarged text.
        return Math.round(font.m_92852_(data.text()) * SCALE);
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        var pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // Translate to the draw position, then scale.
        pose.m_252880_(x, y, 0.0f);
        // Scaling after translating keeps the line anchored at x, y. The reverse order would also
        // scale the offset.
        pose.m_85841_(SCALE, SCALE, SCALE);
        // Draw at 0,0 (we've already translated). Color is white; the
        // text component may carry its own color.
        guiGraphics.m_280614_(font, data.text(), 0, 0, 0xFFFFFF, true);
        pose.m_85849_();
    }
}

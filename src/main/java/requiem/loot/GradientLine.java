package requiem.loot;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Draws a 1px horizontal rule that starts solid and fades to transparent at one
 * (or both) ends, using per-pixel alpha.
 */
public final class GradientLine {

    /** How wide the fading portion is, in px. */
    private static final int FADE_LENGTH_PX = 12;

    private GradientLine() {}

    /** Draws a line that fades to transparent over its last {@link #FADE_LENGTH_PX} px. */
    public static void draw(GuiGraphics guiGraphics, int x, int y, int widthPx, int rgb) {
        // Widths below the fade length are all fade: a width of 8 draws 8 fading px and no solid
        // part. A zero or negative width draws nothing.
        int fade = Math.min(FADE_LENGTH_PX, widthPx);
        int solidWidth = widthPx - fade;
        // The caller's alpha is dropped; each drawn pixel sets its own alpha in the top byte.
        int baseRgb = rgb & 0x00FFFFFF;

        if (solidWidth > 0) {
            guiGraphics.m_280509_(x, y, x + solidWidth, y + 1, (0xFF << 24) | baseRgb);
        }
        drawFadeSegment(guiGraphics, x + solidWidth, y, fade, baseRgb, true);
    }

    /** Draws a line that fades out toward both ends, solid in the middle. */
    public static void drawFadeBothEnds(GuiGraphics guiGraphics, int x, int y, int widthPx, int rgb) {
        // Each end fades over at most half the width. Width 30 gives 12 + 6 + 12. Width 25 gives
        // 12 + 1 + 12. Width 10 gives 5 + 0 + 5.
        int fade = Math.min(FADE_LENGTH_PX, widthPx / 2);
        int solidWidth = widthPx - fade * 2;
        int baseRgb = rgb & 0x00FFFFFF;

        drawFadeSegment(guiGraphics, x, y, fade, baseRgb, false);
        if (solidWidth > 0) {
            guiGraphics.m_280509_(x + fade, y, x + fade + solidWidth, y + 1, (0xFF << 24) | baseRgb);
        }
        drawFadeSegment(guiGraphics, x + fade + solidWidth, y, fade, baseRgb, true);
    }

    private static void drawFadeSegment(GuiGraphics guiGraphics, int startX, int y, int length, int baseRgb, boolean fadeOut) {
        for (int i = 0; i < length; i++) {
            // Spans the full alpha range from the first to the last px of the segment.
            float t = length <= 1 ? 0.0f : (float) i / (length - 1);
            float alphaF = fadeOut ? (1.0f - t) : t;
            int alpha = Math.round(alphaF * 255.0f);
            int color = (alpha << 24) | baseRgb;
            guiGraphics.m_280509_(startX + i, y, startX + i + 1, y + 1, color);
        }
    }
}

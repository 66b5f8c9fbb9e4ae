package requiem.loot;

import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Draws a string with a vertical gradient instead of one flat color -- implemented
 * by redrawing the text once per horizontal "band" of the glyph height, each clipped
 * via {@link GuiGraphics#m_280588_(int, int, int, int)} to its own slice, since the
 * font renderer only accepts a single flat color per draw call. Each band's color
 * is linearly interpolated between the two endpoint colors by its vertical position.
 */
public final class GradientText {

    /**
     * Each band's color is sampled at its middle (t = 0.1, 0.3, …, 0.9), so neither endpoint color
     * is drawn exactly.
     */
    private static final int BANDS = 5;

    public static final int TOP_COLOR = 0xFF9B9098;
    public static final int BOTTOM_COLOR = 0xFF901818;

    private GradientText() {}

    public static void draw(GuiGraphics guiGraphics, Font font, String text, int x, int y, int colorTop, int colorBottom, float scale) {
        Objects.requireNonNull(font);
        // Glyph height in screen px, because the clip rectangles below use screen coordinates, not
        // the scaled pose.
        int glyphHeightPx = Math.round(font.f_92710_ * scale);

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0f);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);

        for (int i = 0; i < BANDS; i++) {
            float t = (i + 0.5f) / BANDS;
            int color = lerpColor(colorTop, colorBottom, t);

            // Integer division tiles the height with no gaps. A 9 px glyph gives bands 0–1, 1–3,
            // 3–5, 5–7 and 7–9.
            int bandTopScreen = y + (glyphHeightPx * i) / BANDS;
            int bandBottomScreen = y + (glyphHeightPx * (i + 1)) / BANDS;

            // The 4000 px right edge keeps the clip from cutting text horizontally. Each clip is
            // closed before the next band opens.
            guiGraphics.m_280588_(x, bandTopScreen, x + 4000, bandBottomScreen);
            // Drawn at 0,0 because the pose is already translated to x,y and scaled.
            guiGraphics.m_280056_(font, text, 0, 0, color, true);
            guiGraphics.m_280618_();
        }

        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * Interpolates all four channels, alpha included. TOP_COLOR to BOTTOM_COLOR at t = 0.5 gives
     * red 150, green 84 and blue 88.
     */
    private static int lerpColor(int colorA, int colorB, float t) {
        int aA = (colorA >> 24) & 0xFF;
        int rA = (colorA >> 16) & 0xFF;
        int gA = (colorA >> 8) & 0xFF;
        int bA = colorA & 0xFF;

        int aB = (colorB >> 24) & 0xFF;
        int rB = (colorB >> 16) & 0xFF;
        int gB = (colorB >> 8) & 0xFF;
        int bB = colorB & 0xFF;

        int a = Math.round(aA + (aB - aA) * t);
        int r = Math.round(rA + (rB - rA) * t);
        int g = Math.round(gA + (gB - gA) * t);
        int b = Math.round(bA + (bB - bA) * t);

        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}

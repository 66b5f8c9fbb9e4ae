package requiem.loot;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

/**
 * Tooltip line renderer for affixes.
 *
 * For each affix:
 * - Left group starts at x: "<Name> <Value>" (e.g. "Dommages melee +34%")
 * - Right group starts {@link TooltipColumnWidth#get(Font)} + {@link TooltipColumnWidth#GAP_PX}
 * pixels later, colored by tier bracket: T1 dark red, the other tiers use {@link Rarity} colors.
 */
public final class AffixTooltipRenderer implements ClientTooltipComponent {

    /** Uniform scale applied to both the left and the bracket columns. */
    private static final float SCALE = 1.0f;

    /** Height of one affix row in pixels. */
    private static final int LINE_HEIGHT = 10;

    /** T1 bracket color, also the name color of a god roll. */
    static final int T1_COLOR = 0xFF6B0F0F;

    private final List<RolledAffix> affixes;

    public AffixTooltipRenderer(AffixTooltipData data) {
        this.affixes = data.affixes();
    }

    @Override
    public int m_142103_() {
        // One fixed-height row per affix, so 3 affixes reserve 30 px.
        return Math.round(affixes.size() * LINE_HEIGHT * SCALE);
    }

    @Override
    public int m_142069_(Font font) {
        // Only the bracket text is measured here. The left text relies on the shared column width
        // plus the gap. This offset must match the one in the draw method.
        int tierColumnX = TooltipColumnWidth.get(font) + TooltipColumnWidth.GAP_PX;
        int widestBracket = 0;
        for (RolledAffix affix : affixes) {
            widestBracket = Math.max(widestBracket, Math.round(font.m_92895_(affix.tierBracket()) * SCALE));
        }
        return tierColumnX + widestBracket;
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        // Same column offset as the width calculation, now relative to x.
        int tierColumnX = x + TooltipColumnWidth.get(font) + TooltipColumnWidth.GAP_PX;
        int scaledLineHeight = Math.round(LINE_HEIGHT * SCALE);

        for (int i = 0; i < affixes.size(); i++) {
            RolledAffix affix = affixes.get(i);
            int lineY = y + i * scaledLineHeight;

            // Translated affix name, one space, then the formatted value.
            String mainText = Component.m_237115_(affix.definition().translationKey()).getString()
                    + " " + affix.formattedValue();
            drawScaled(font, guiGraphics, mainText, x, lineY, 0xFFFFFF);

            drawScaled(font, guiGraphics, affix.tierBracket(), tierColumnX, lineY, colorForTier(affix.tier()));
        }
    }

    private static void drawScaled(Font font, GuiGraphics guiGraphics, String text, int x, int y, int color) {
        // The push and the matching pop keep this translation and scale from affecting later
        // draws.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0);
        guiGraphics.m_280168_().m_85841_(SCALE, SCALE, 1.0f);

        // drawShadow=true renders a 1-pixel offset copy in a darker shade behind the glyphs.
        guiGraphics.m_280056_(font, text, 0, 0, color, true);
        guiGraphics.m_280168_().m_85849_();
    }

    /**
     * A tier outside 1–9 falls back to white.
     */
    private static int colorForTier(int tier) {
        return switch (tier) {
            case 1 -> T1_COLOR;
            case 2 -> Rarity.ABYSSALE.color();
            case 3 -> Rarity.PROFANE.color();
            case 4, 5 -> Rarity.MAUDITE.color();
            case 6, 7 -> Rarity.ALTEREE.color();
            case 8, 9 -> Rarity.DECHUE.color();
            default -> 0xFFFFFFFF;
        };
    }
}

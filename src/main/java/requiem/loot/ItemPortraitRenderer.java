/*
 * Renders an ItemPortraitData row: a 28 px bordered square holding the item's model, which spins
 * about the vertical axis, with the name, subtitle and rarity lines to its right. The spin angle
 * is worked out from wall-clock time on each draw, so no state is kept between frames. The width
 * comes from TooltipColumnWidth rather than from measuring the lines, which is why each line is
 * cut to that class's text budget when drawn.
 */
package requiem.loot;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemDisplayContext;

public final class ItemPortraitRenderer implements ClientTooltipComponent {

    private static final int ICON_SIZE = 22;
    /** Empty space between each side of the frame border and the icon inside it. */
    private static final int BORDER_PADDING_PX = 3;
    private static final int BORDER_COLOR = 0xFFAAAAAA;
    private static final int GAP_AFTER_ICON_PX = 10;
    private static final int TEXT_LINE_HEIGHT = 11;
    /**
     * One full turn every 9 seconds.
     */
    private static final long ROTATION_PERIOD_MS = 9000L;

    private final ItemPortraitData data;

    public ItemPortraitRenderer(ItemPortraitData data) {
        this.data = data;
    }

    /** Square frame the icon sits centered in -- sized by the icon alone, never by the text. */
    private int frameSize() {
        // 22 + 2 * 3 = 28 px.
        return ICON_SIZE + 2 * BORDER_PADDING_PX;
    }

    @Override
    public int m_142103_() {
        // Three text lines, one TEXT_LINE_HEIGHT apart.
        int textBlockHeight = TEXT_LINE_HEIGHT * 3;
        // max(28, 33) gives 33, so the text block sets the row's height.
        return Math.max(frameSize(), textBlockHeight);
    }

    @Override
    public int m_142069_(Font font) {
        return frameSize() + GAP_AFTER_ICON_PX + TooltipColumnWidth.getNameBlockWidth();
    }

    @Override
    public void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics) {
        int frame = frameSize();

        // Border outline.
        guiGraphics.m_280509_(x, y, x + frame, y + 1, BORDER_COLOR);
        // The four strips are the frame's top, bottom, left and right edges, each 1 px thick.
        guiGraphics.m_280509_(x, y + frame - 1, x + frame, y + frame, BORDER_COLOR);
        guiGraphics.m_280509_(x, y, x + 1, y + frame, BORDER_COLOR);
        guiGraphics.m_280509_(x + frame - 1, y, x + frame, y + frame, BORDER_COLOR);

        // x + 3 + 11 = x + 14, which is the middle of the 28 px frame.
        int iconCenterX = x + BORDER_PADDING_PX + ICON_SIZE / 2;
        int iconCenterY = y + BORDER_PADDING_PX + ICON_SIZE / 2;

        // Example: if the time modulo 9000 is 4500, the cycle position is 0.5 and the angle is 180
        // degrees.
        float cyclePosition = (System.currentTimeMillis() % ROTATION_PERIOD_MS) / (float) ROTATION_PERIOD_MS;
        float rotationDegrees = cyclePosition * 360.0f;

        Minecraft mc = Minecraft.m_91087_();
        ItemRenderer itemRenderer = mc.m_91291_();
        BakedModel model = itemRenderer.m_174264_(data.stack(), mc.f_91073_, mc.f_91074_, 0);
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();

        guiGraphics.m_280168_().m_85836_();
        // The lighting change is reverted after the item is drawn, so text drawn later is not
        // affected.
        Lighting.m_84930_();

        // Scale to icon size (Y flipped for GUI space), then spin around the vertical axis.
        guiGraphics.m_280168_().m_252880_(iconCenterX, iconCenterY, 150.0f);
        guiGraphics.m_280168_().m_85841_(ICON_SIZE, -ICON_SIZE, ICON_SIZE);
        guiGraphics.m_280168_().m_252781_(Axis.f_252436_.m_252977_(rotationDegrees));

        itemRenderer.m_115143_(
                data.stack(),
                ItemDisplayContext.GUI,
                false,
                guiGraphics.m_280168_(),
                bufferSource,
                15728880,
                OverlayTexture.f_118083_,
                model
        );
        // Flushes the buffered geometry now, while this pose and lighting still apply, before they
        // are restored below.
        bufferSource.m_109911_();

        Lighting.m_84931_();
        guiGraphics.m_280168_().m_85849_();

        // Three text lines to the frame's right, vertically centered against the frame.
        int textBlockHeight = TEXT_LINE_HEIGHT * 3;
        // With a 28 px frame and 33 px of text, (28 - 33) / 2 is -2, and max clamps it to 0. The
        // text therefore starts level with the frame's top and only gets centred when the frame is
        // the taller of the two.
        int textStartY = y + Math.max(0, (frame - textBlockHeight) / 2);
        // x + 28 + 10: the text starts 38 px right of the row's left edge.
        int textX = x + frame + GAP_AFTER_ICON_PX;

        drawScaledLine(font, guiGraphics, data.nameLine(), textX, textStartY);
        drawScaledLine(font, guiGraphics, data.subtitleLine(), textX, textStartY + TEXT_LINE_HEIGHT);
        // The rarity line is drawn from plain text in gradient colours, so its own style is not
        // used.
        drawGradientRarityLine(font, guiGraphics, data.rarityLine(), textX, textStartY + TEXT_LINE_HEIGHT * 2);
    }

    /**
     * Draws the rarity line with {@link GradientText}, truncated with "..." to
     * fit the name block's text budget.
     */
    private static void drawGradientRarityLine(Font font, GuiGraphics guiGraphics, MutableComponent line, int x, int y) {
        int budget = TooltipColumnWidth.getNameBlockRawTextBudget();
        String plain = line.getString();
        // When the text is too wide, the code keeps the longest prefix that fits in the budget
        // minus the width of "..." and then appends "...", so the result fits the budget. If the
        // budget is narrower than "...", the prefix is empty and only "..." is drawn.
        String fitted = font.m_92895_(plain) <= budget
                ? plain
                : font.m_92834_(plain, Math.max(0, budget - font.m_92895_("...")))
                + "...";
        GradientText.draw(guiGraphics, font, fitted, x, y, GradientText.TOP_COLOR, GradientText.BOTTOM_COLOR, 1.0f);
    }

    /**
     * Draws a line at scale 1 keeping the line's own style, truncated with "..."
     * to fit the name block's text budget.
     */
    private static void drawScaledLine(Font font, GuiGraphics guiGraphics, MutableComponent line, int x, int y) {
        int budget = TooltipColumnWidth.getNameBlockRawTextBudget();
        String plain = line.getString();
        String fitted = font.m_92895_(plain) <= budget
                ? plain
                : font.m_92834_(plain, Math.max(0, budget - font.m_92895_("...")))
                + "...";
        // Rebuilds the cut text as a literal with the original line's style, so its colour and
        // formatting carry over after truncation.
        MutableComponent styled = Component.m_237113_(fitted).m_6270_(line.m_7383_());
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(x, y, 0.0f);
        guiGraphics.m_280168_().m_85841_(1.0f, 1.0f, 1.0f);
        // 0xFFFFFF only applies where the style sets no colour of its own.
        guiGraphics.m_280614_(font, styled, 0, 0, 0xFFFFFF, true);
        guiGraphics.m_280168_().m_85849_();
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): a text's colour, bold and italic. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    /** withColor */
    public Style m_178520_(int rgb) {
        return new Style(rgb, bold, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        return new Style(format.getColor() != null ? format.getColor() : color,
                bold || format == ChatFormatting.BOLD, italic || format == ChatFormatting.ITALIC);
    }
}

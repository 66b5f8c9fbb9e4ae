/* Stand-in for Minecraft 1.20.1 (not the game's code): the chat colours and formats the mod uses. */
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555),
    GRAY(0xAAAAAA),
    AQUA(0x55FFFF),
    YELLOW(0xFFFF55),
    WHITE(0xFFFFFF),
    BOLD(null),
    ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    /** The RGB colour, or null for a format. */
    public Integer getColor() {
        return color;
    }
}

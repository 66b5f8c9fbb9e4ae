/* Stand-in for Minecraft 1.20.1 (not the game's code): the key state a screen reads. */
package net.minecraft.client.gui.screens;

public class Screen {
    private static boolean shiftDown;

    /** hasShiftDown */
    public static boolean m_96638_() {
        return shiftDown;
    }

    /** The host presses or releases Shift. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }
}

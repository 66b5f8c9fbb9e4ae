/* Stand-in for Minecraft 1.20.1 (not the game's code): one drawn element of a tooltip. */
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public interface ClientTooltipComponent {
    /** getHeight */
    int m_142103_();

    /** getWidth */
    int m_142069_(Font font);

    /** renderImage */
    void m_183452_(Font font, int x, int y, GuiGraphics guiGraphics);
}

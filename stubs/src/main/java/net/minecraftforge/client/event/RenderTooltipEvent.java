/* Stand-in for Forge 47 (not its code): the events of showing a stack's tooltip. */
package net.minecraftforge.client.event;

import java.util.List;

import com.mojang.datafixers.util.Either;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only the stack and position, while Forge's tooltip events also hold the font, graphics
 * and tooltip components.
 */
public abstract class RenderTooltipEvent extends Event {
    private final ItemStack itemStack;
    protected int x;
    protected int y;

    protected RenderTooltipEvent(ItemStack itemStack, int x, int y) {
        this.itemStack = itemStack;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** Gathers the tooltip's elements: text lines on the left, data records on the right. */
    public static class GatherComponents extends Event {
        private final ItemStack itemStack;
        private final List<Either<FormattedText, TooltipComponent>> tooltipElements;

        public GatherComponents(ItemStack itemStack, List<Either<FormattedText, TooltipComponent>> tooltipElements) {
            this.itemStack = itemStack;
            this.tooltipElements = tooltipElements;
        }

        public ItemStack getItemStack() {
            return itemStack;
        }

        public List<Either<FormattedText, TooltipComponent>> getTooltipElements() {
            return tooltipElements;
        }
    }

    /** Before drawing: the place may be moved. */
    public static class Pre extends RenderTooltipEvent {
        private final int screenHeight;

        public Pre(ItemStack stack, int x, int y, int screenHeight) {
            super(stack, x, y);
            this.screenHeight = screenHeight;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        /**
         * Only y can be set here, while Forge's Pre also has setX, setFont and getScreenWidth.
         */
        public void setY(int y) {
            this.y = y;
        }
    }

    /** The background and border colours, each a gradient from start to end. */
    public static class Color extends RenderTooltipEvent {
        private int backgroundStart;
        private int backgroundEnd;
        private int borderStart;
        private int borderEnd;

        public Color(ItemStack stack, int x, int y, int background, int borderStart, int borderEnd) {
            super(stack, x, y);
            this.backgroundStart = background;
            this.backgroundEnd = background;
            this.borderStart = borderStart;
            this.borderEnd = borderEnd;
        }

        /**
         * This class lacks the end-colour getters and setBackground, which in Forge sets start and
         * end together.
         */
        public int getBackgroundStart() {
            return backgroundStart;
        }

        public int getBorderStart() {
            return borderStart;
        }

        public void setBackgroundStart(int color) {
            backgroundStart = color;
        }

        public void setBackgroundEnd(int color) {
            backgroundEnd = color;
        }

        public void setBorderStart(int color) {
            borderStart = color;
        }

        public void setBorderEnd(int color) {
            borderEnd = color;
        }
    }
}

/*
 * Adjusts each tooltip's y position before rendering so it cannot sink far past the screen bottom.
 * Positions up to 30 px above the bottom pass through unchanged, and anything lower is pulled back
 * by a saturating curve, so the tooltip only creeps a few extra pixels further down.
 */
package requiem.loot;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "requiem", value = Dist.CLIENT)
public final class TooltipPositionHandler {

    private static final int BOTTOM_MARGIN_PX = 30;

    private static final double RESISTANCE_STRENGTH = 15.0;

    private TooltipPositionHandler() {
    }

    @SubscribeEvent
    public static void onTooltipPre(RenderTooltipEvent.Pre event) {
        int screenHeight = event.getScreenHeight();

        int naturalY = event.getY();
        int maxY = screenHeight - BOTTOM_MARGIN_PX;

        if (naturalY <= maxY) {
            return;
        }

        // Past the margin the overflow is damped exponentially, never exceeding RESISTANCE_STRENGTH pixels.
        int excess = naturalY - maxY;
        double adjustedExcess = RESISTANCE_STRENGTH
                * (1.0 - Math.exp(-excess / RESISTANCE_STRENGTH));
        // For example, an excess of 15 gives 15 × (1 − e⁻¹) ≈ 9.5, which rounds to maxY + 9, while
        // an excess of 100 lands at about maxY + 15.
        int adjustedY = (int) Math.round(maxY + adjustedExcess);

        event.setY(adjustedY);

    }
}

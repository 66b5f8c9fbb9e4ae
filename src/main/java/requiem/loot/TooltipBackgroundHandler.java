package requiem.loot;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Replaces vanilla's tooltip background + border with our dark one
 * for Requiem items. Only touches items that have an ItemStatsComponent —
 * vanilla items keep their normal tooltip background.
 */
@Mod.EventBusSubscriber(modid = "requiem", value = Dist.CLIENT)
public final class TooltipBackgroundHandler {

    /** #020000 — Requiem fixed background color. */
    private static final int BACKGROUND_COLOR = 0xFF020000;

    /** #2A0C0C — Requiem fixed border color. */
    private static final int BORDER_COLOR = 0xFF2A0C0C;

    private TooltipBackgroundHandler() {}

    @SubscribeEvent
    public static void onTooltipColor(RenderTooltipEvent.Color event) {
        // Items without stats return early and keep the default colors.
        if (ItemStatsComponent.readFrom(event.getItemStack()) == null) return;

        // Equal start and end values give a flat fill and a flat border with no gradient.
        event.setBackgroundStart(BACKGROUND_COLOR);
        event.setBackgroundEnd(BACKGROUND_COLOR);
        event.setBorderStart(BORDER_COLOR);
        event.setBorderEnd(BORDER_COLOR);
    }
}

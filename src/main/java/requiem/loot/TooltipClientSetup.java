/*
 * Binds each tooltip data record to the renderer that draws it, so that a tooltip component of
 * that record type is drawn by a renderer built from that record. The handler listens on the mod
 * bus, and only on the client, because the renderers use client rendering classes.
 */
package requiem.loot;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientTooltipComponentFactoriesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers our {@link ClientTooltipComponent} factories against their
 * {@link TooltipComponent} data records.
 *
 * Must run client-side only (factories reference rendering code).
 */
@Mod.EventBusSubscriber(modid = "requiem", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TooltipClientSetup {

    private TooltipClientSetup() {}

    @SubscribeEvent
    public static void onRegisterTooltipComponents(RegisterClientTooltipComponentFactoriesEvent event) {
        event.register(AffixTooltipData.class, AffixTooltipRenderer::new);
        event.register(DividerData.class, DividerRenderer::new);
        event.register(HeaderDividerData.class, HeaderDividerRenderer::new);
        event.register(ItemPortraitData.class, ItemPortraitRenderer::new);
        event.register(ScaledLineData.class, ScaledLineRenderer::new);
    }
}

package requiem.loot;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Sockets a gem into gear: right-clicking with the gem in the main hand sockets
 * it into the item held in the off hand, stored on that item's
 * {@link ItemStatsComponent}. Runs on the server side only.
 */
@Mod.EventBusSubscriber(modid = "requiem")
public final class GemSocketingHandler {

    private GemSocketingHandler() {}

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Only main-hand clicks continue. Handling both hands would let a single click socket
        // twice.
        if (event.getLevel().m_5776_() || event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        Player player = event.getEntity();
        ItemStack heldStack = player.m_21205_();
        ItemStack targetStack = player.m_21206_();

        // Any held item without GemData passes through untouched, and its normal use goes on.
        GemData gem = GemData.readFrom(heldStack);
        if (gem == null) {
            return;
        }

        ItemStatsComponent targetStats = ItemStatsComponent.readFrom(targetStack);
        if (targetStats == null) {
            // Off-hand item has no stats to socket into -- don't consume the gem
            // or cancel the click.
            return;
        }
        // A full target shows a message but does not cancel the click, so the gem is neither
        // consumed nor socketed.
        if (!targetStats.hasFreeSocket()) {
            player.m_5661_(Component.m_237115_("requiem.socket.full"), true);
            return;
        }

        // The off-hand stack only changes once the result of withGemSocketed is written back to
        // it. One gem is taken from the held stack only after that write.
        ItemStatsComponent updated = targetStats.withGemSocketed(gem);
        updated.writeTo(targetStack);
        heldStack.m_41774_(1);
        player.m_5661_(Component.m_237115_("requiem.socket.success"), true);
        // Cancelling keeps the held gem's normal use from also running on this click.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResultHolder.m_19090_(heldStack).m_19089_());
    }
}

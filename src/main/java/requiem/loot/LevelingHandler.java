/*
 * Awards XP on each mob death credited to a player: the kill's XP, derived from the victim's max
 * health, goes in full to one held weapon and to every worn armor piece. Each stack's component is
 * read, levelled through LevelCurve, and written back onto that same stack, so gains persist in
 * the item's NBT. Items without a Requiem component are skipped.
 */
package requiem.loot;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Accumule l'XP gagnée en tuant des mobs sur les items équipés, puis passe au niveau supérieur
 * quand la courbe l'autorise. Toutes les pièces d'armure et l'arme tenue gagnent de l'XP
 * simultanément, calculée à partir de la vie max du mob tué.
 */
@Mod.EventBusSubscriber(modid = "requiem")
public final class LevelingHandler {
    private LevelingHandler() {
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Client-side worlds return early, so stacks are modified only on the server.
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Deaths not credited to a player by the damage source give nothing; the pattern binds
        // that player as killer.
        if (!(event.getSource().m_7639_() instanceof Player killer)) {
            return;
        }

        // Computed once and given undiminished to every qualifying item, so a weapon and four
        // armor pieces each receive the same amount.
        long xpGranted = xpForKill(event.getEntity());

        // L'arme tenue (main principale, sinon main secondaire) gagne l'XP du kill.
        ItemStack weapon = findLevelableWeapon(killer);
        if (!weapon.m_41619_()) {
            grantXpAndLevelUp(weapon, xpGranted);
        }

        // Toutes les pièces d'armure portées gagnent aussi de l'XP à chaque kill.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) {
                continue;
            }
            ItemStack armorPiece = killer.m_6844_(slot);
            if (!armorPiece.m_41619_()) {
                grantXpAndLevelUp(armorPiece, xpGranted);
            }
        }
    }

    private static long xpForKill(LivingEntity target) {
        // A 20-health mob gives round(10) = 10 XP; the floor of 1 means even a 0.5-health mob,
        // round(0.25) = 0, still gives 1.
        return Math.max(1L, Math.round(target.m_21233_() * LevelCurve.XP_PER_MAX_HEALTH_POINT));
    }

    private static void grantXpAndLevelUp(ItemStack stack, long xpGranted) {
        ItemStatsComponent stats = ItemStatsComponent.readFrom(stack);
        if (stats == null) {
            return; // Item non-Requiem (pioche vanilla, etc.) — pas de progression.
        }

        // The loop can cross several levels in one kill and carries the remainder: level 1 with 15
        // XP gaining 40 reaches 55, spends 20 to reach level 2, then 35 < 48 stops with 35 left.
        long newXp = stats.currentXp() + xpGranted;
        int newLevel = stats.level();
        while (newXp >= LevelCurve.xpRequiredForLevel(newLevel)) {
            newXp -= LevelCurve.xpRequiredForLevel(newLevel);
            newLevel++;
        }

        stats.withLevelAndXp(newLevel, newXp).writeTo(stack);
    }

    /**
     * Main hand wins when both hands hold weapons; when neither does, the shared empty stack is
     * returned and the caller's emptiness check filters it out.
     */
    private static ItemStack findLevelableWeapon(LivingEntity entity) {
        ItemStack mainHand = entity.m_21205_();
        if (isWeapon(mainHand)) {
            return mainHand;
        }
        ItemStack offHand = entity.m_21206_();
        if (isWeapon(offHand)) {
            return offHand;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Only swords, axes, bows, crossbows and their subclasses count; any other held item gains
     * nothing.
     */
    private static boolean isWeapon(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem;
    }
}

/*
 * Checks the less common branches of the mod's handlers and its command through a host loaded
 * fresh before each test. Each test builds its own player and stacks, scripts randomness through
 * Fixtures.random, and asserts the numbers that come out. Loot, crafting swaps, socketing,
 * levelling, passive attributes, combat maths, resistances, command failures and tooltips are
 * covered in turn.
 */
package requiem.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static requiem.loot.Fixtures.gem;
import static requiem.loot.Fixtures.mob;
import static requiem.loot.Fixtures.player;
import static requiem.loot.Fixtures.random;
import static requiem.loot.Fixtures.statted;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.common.MinecraftForge;

/** The branches and error paths of the event handlers and the command. */
class HandlersTest {

    private GameHost host;

    @BeforeEach
    void load() {
        host = GameHost.load(Dist.CLIENT);
    }

    @Test
    void lootModifiersRespectTheirChanceAndKeepExistingStats() {
        ItemStack statted = statted(Items.f_42383_, new RolledAffix("armor", 1, 9.9));
        // With every draw at 0.99 neither modifier acts: the list keeps its two stacks and the
        // plain sword gets no stats.
        List<ItemStack> unlucky = host.generateLoot(List.of(new ItemStack(Items.f_42383_), statted), random(bound -> 0, 0.99));
        assertEquals(2, unlucky.size());
        assertNull(ItemStatsComponent.readFrom(unlucky.get(0)));

        // At 0.0 the modifiers do fire, yet the already statted stack keeps its single armor
        // affix, so existing stats are never rerolled.
        host.generateLoot(List.of(statted), random(bound -> 0, 0.0));
        assertEquals(List.of(new RolledAffix("armor", 1, 9.9)), ItemStatsComponent.readFrom(statted).affixes());
    }

    @Test
    void craftedSwapFallsBackToTheFirstUnstattedInventoryStackAndSkipsOtherItems() {
        ServerPlayer player = player();
        ItemStack sword = new ItemStack(Items.f_42383_);
        ItemStack alreadyStatted = statted(Items.f_42383_);
        ItemStack stick = new ItemStack(Items.STICK);
        ItemStack older = new ItemStack(Items.f_42383_);
        older.setDamageValue(40);
        EnchantmentHelper.setEnchantments(Map.of(Enchantments.SHARPNESS, 2), older);
        // The stick is taken second, so it replaces the sword as the craft result, and the swap
        // has to find the sword in the inventory instead.
        host.takeCraftResult(player, sword);
        host.takeCraftResult(player, stick);
        player.m_150109_().m_6836_(1, older);
        player.m_150109_().m_6836_(2, alreadyStatted);
        player.m_150109_().m_6836_(5, sword);

        for (int tick = 0; tick < 3; tick++) {
            host.tick();
        }

        // After the three ticks the swap needs, the stick, the damaged and enchanted copy in slot
        // 1 and the statted stack in slot 2 are all untouched. Only slot 5, which holds the
        // crafted sword itself, gains stats.
        assertSame(stick, player.f_36096_.m_142621_());
        assertNull(ItemStatsComponent.readFrom(stick));
        assertSame(older, player.m_150109_().m_8020_(1));
        assertNull(ItemStatsComponent.readFrom(older));
        assertSame(alreadyStatted, player.m_150109_().m_8020_(2));
        assertNotNull(ItemStatsComponent.readFrom(player.m_150109_().m_8020_(5)));
    }

    @Test
    void socketingLeavesTheGemWhenTheTargetIsFullOrHasNoStats() {
        ServerPlayer player = player();
        ItemStack full = statted(Items.f_42383_, 1, 1, 1.0, 1.0);
        // The target has one socket and it is already filled with an emerald, which leaves no free
        // socket for the ruby.
        ItemStatsComponent.readFrom(full).withGemSocketed(new GemData(GemType.EMERALD, 1)).writeTo(full);
        player.setItemSlot(EquipmentSlot.MAINHAND, gem(GemType.RUBY, 1, 1));
        player.setItemSlot(EquipmentSlot.OFFHAND, full);

        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals("Aucune châsse libre sur cet objet.", player.getMessages().get(0).getString());
        assertEquals(1, ItemStatsComponent.readFrom(full).socketedGems().size());

        // With an unstatted offhand the use also passes, but it keeps the gem and adds no second
        // message.
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42383_));
        assertEquals(InteractionResult.PASS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(1, player.m_21205_().getCount());
        assertEquals(1, player.getMessages().size());
    }

    @Test
    void levellingCarriesXpOverSeveralLevelsForPlayerKillsOnly() {
        ServerPlayer player = player();
        ItemStack bow = statted(Items.f_42411_);
        // The bow sits in the offhand behind a stick, so kill XP must reach statted gear held in
        // either hand.
        ItemStatsComponent.readFrom(bow).withLevelAndXp(1, 15L).writeTo(bow);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        player.setItemSlot(EquipmentSlot.OFFHAND, bow);

        // 15 XP at level 1 becomes 35 at level 2. Level 1 needs 20 (the shift tooltip shows 0 /
        // 20), so the kill gave 40, half of the mob's 80 health, just as a 20-health kill gives
        // 10.
        mob(player.m_9236_(), 80).hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1000.0F);
        assertEquals(List.of(2, 35L), levelAndXp(bow));
        mob(player.m_9236_(), 300).hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1000.0F);
        assertEquals(List.of(4, 58L), levelAndXp(bow));
        LivingEntity other = mob(player.m_9236_(), 20);
        // The killing source is a mob attack, not a player attack, so the bow's level and XP stay
        // as they were.
        mob(player.m_9236_(), 300).hurt(new DamageSource(DamageTypes.MOB_ATTACK, other), 1000.0F);
        assertEquals(List.of(4, 58L), levelAndXp(bow));
    }

    private static List<Object> levelAndXp(ItemStack stack) {
        ItemStatsComponent stats = ItemStatsComponent.readFrom(stack);
        return List.of(stats.level(), stats.currentXp());
    }

    @Test
    void passiveModifiersAreReplacedOnEachChangeAndClearedWhenUnequipped() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.FEET, statted(Items.f_42471_, 3, 0, 1.0, 1.0, new RolledAffix("max_health", 5, 4.0)));
        // The second pair of boots replaces the first pair's modifier instead of adding to it: max
        // health is 20 + 2, not 20 + 4 + 2.
        player.setItemSlot(EquipmentSlot.FEET, statted(Items.f_42471_, 3, 0, 1.0, 1.0, new RolledAffix("max_health", 5, 2.0)));
        assertEquals(22.0F, player.m_21233_());

        player.setItemSlot(EquipmentSlot.FEET, ItemStack.f_41583_);
        assertEquals(20.0F, player.m_21233_());
        // The level-3 boots' armour bonus goes away with them, which leaves the attribute that
        // JobsTest checks against LevelCurve.armorBonus at zero.
        assertEquals(0.0, player.m_21051_(Attributes.f_22284_).getValue(), 1e-9);
    }

    @Test
    void meleeCritUsesCritDamageAndHitsIgniteAndPoison() {
        ServerPlayer attacker = player();
        // Zero draws make the crit, ignite and poison chances all succeed on this single hit.
        attacker.random = random(bound -> 0, 0.0);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, statted(Items.f_42383_, new RolledAffix("melee_crit_chance", 5, 10.0),
                new RolledAffix("melee_crit_damage", 5, 30.0), new RolledAffix("ignite_chance", 5, 5.0),
                new RolledAffix("poison_chance", 5, 5.0)));
        LivingEntity victim = mob(attacker.m_9236_(), 100);

        victim.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, attacker), 10.0F);

        // The 10-point hit does 18, a 1.8 multiplier. Against the plain 1.5 crit in the ranged
        // test, this fits 1.5 raised by the 30% crit damage affix.
        assertEquals(82.0F, victim.getHealth(), 1e-4);
        assertEquals(100, victim.getRemainingFireTicks());
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19614_, 60, 0)), victim.getActiveEffects());
    }

    @Test
    void rangedHitsTakeTheBowFromEitherHandAndAPlainCrit() {
        ServerPlayer attacker = player();
        attacker.random = random(bound -> 0, 0.0);
        // The main-hand crit damage affix must not apply to an arrow; only the offhand bow's stats
        // should count.
        attacker.setItemSlot(EquipmentSlot.MAINHAND, statted(Items.f_42383_, new RolledAffix("melee_crit_damage", 5, 30.0)));
        attacker.setItemSlot(EquipmentSlot.OFFHAND, statted(Items.f_42411_, 1, 0, 2.0, 1.0,
                new RolledAffix("ranged_damage", 5, 50.0), new RolledAffix("ranged_crit_chance", 5, 10.0)));
        LivingEntity victim = mob(attacker.m_9236_(), 100);

        victim.hurt(new DamageSource(DamageTypes.ARROW, attacker), 10.0F);

        // 45 damage = 10 × 2.0 bow multiplier × 1.5 for +50% ranged damage × 1.5 for the plain
        // crit.
        assertEquals(55.0F, victim.getHealth(), 1e-4);
    }

    @Test
    void resistancesAreCappedAtTheWholeHit() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.CHEST, statted(Items.f_42469_, new RolledAffix("fire_resistance", 5, 150.0),
                new RolledAffix("poison_resistance", 5, 50.0)));

        // 150% fire resistance is capped at the whole hit, so the 10 points are removed entirely
        // and health stays at 20.
        player.hurt(new DamageSource(DamageTypes.f_268546_, null), 10.0F);
        assertEquals(20.0F, player.getHealth(), 1e-4);
        // 50% poison resistance halves the second hit to 5, leaving 15.
        player.hurt(new DamageSource(DamageTypes.f_268515_, null), 10.0F);
        assertEquals(15.0F, player.getHealth(), 1e-4);
    }

    @Test
    void commandReportsUnknownRarityEmptyHandAndNoPlayer() {
        ServerPlayer player = player();
        CommandSourceStack source = new CommandSourceStack(player);
        assertEquals(0, host.runCommand(source, "requiem give dechue"));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        // An unknown rarity name fails with return value 0 and leaves the held sword without
        // stats.
        assertEquals(0, host.runCommand(source, "requiem give legendaire"));
        assertNull(ItemStatsComponent.readFrom(player.m_21205_()));
        // A source with no player fails both commands with the same message before any item is
        // looked at.
        CommandSourceStack console = new CommandSourceStack(null);
        assertEquals(0, host.runCommand(console, "requiem give dechue"));
        assertEquals(0, host.runCommand(console, "requiem givegodroll"));

        assertEquals(List.of("Tiens un item en main avant d'utiliser cette commande.", "Rareté inconnue : legendaire"),
                source.getFailures().stream().map(message -> message.getString()).toList());
        assertEquals(List.of("Cette commande doit être exécutée par un joueur.", "Cette commande doit être exécutée par un joueur."),
                console.getFailures().stream().map(message -> message.getString()).toList());
    }

    @Test
    void tooltipNearTheBottomIsDampedAndOthersStay() {
        // Only the tooltip near the bottom is moved: y 225 becomes 219, while y 210 keeps its
        // place.
        assertEquals(219, tooltipYAfterPre(225));
        assertEquals(210, tooltipYAfterPre(210));
    }

    private static int tooltipYAfterPre(int y) {
        RenderTooltipEvent.Pre pre = new RenderTooltipEvent.Pre(ItemStack.f_41583_, 0, y, 240);
        MinecraftForge.EVENT_BUS.post(pre);
        return pre.getY();
    }

    @Test
    void tooltipWithShiftListsEnchantmentsInsteadOfAffixesAndLeavesPlainItemsAlone() {
        ItemStack bow = statted(Items.f_42411_, 1, 1, 1.0, 1.0, new RolledAffix("ranged_damage", 5, 10.0));
        ItemStack sword = statted(Items.f_42383_, new RolledAffix("melee_damage", 5, 10.0));
        EnchantmentHelper.setEnchantments(Map.of(Enchantments.SHARPNESS, 3), sword);
        Screen.setShiftDown(true);
        try {
            // Holding shift swaps the affix section for the enchantment list. The name line comes
            // from the fixture's ("melee", 3) seed, and the bow's socket section is not shown
            // either.
            assertEquals(List.of("Tranchant Veuf", "Bow", "MAUDITE", "Niveau 1", "XP : 0 / 20", "", "Enchantements : aucun",
                    "Durabilité : 384 / 384"), host.showTooltip(bow, 0, 0).lines());
            List<String> lines = host.showTooltip(sword, 0, 0).lines();
            // subList(7) skips the sword's seven header lines, which include its damage and speed
            // lines.
            assertEquals(List.of("", "Enchantements :", "Sharpness III", "Durabilité : 250 / 250"), lines.subList(7, lines.size()));
        } finally {
            Screen.setShiftDown(false);
        }

        GuiGraphics plain = host.showTooltip(new ItemStack(Items.f_42383_), 0, 0);
        assertEquals(List.of("Iron Sword"), plain.lines());
        // An item with no stats keeps the default tooltip background and shows only its name, yet
        // at least two item renders still happen.
        assertEquals(GameHost.TOOLTIP_BACKGROUND, plain.fills().get(1).color());
        assertFalse(plain.lines().contains("AFFIXES"));
        assertTrue(Minecraft.m_91087_().m_91291_().rendered().size() >= 2);
    }
}

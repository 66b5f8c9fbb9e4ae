/*
 * Runs each job of the mod once through a host loaded fresh for every test. Randomness is pinned
 * through Fixtures.random so that rolls, damage and tooltips can be asserted exactly. The tests
 * cover registration, loot, crafted-gear swaps, gem combining and socketing, XP, passive stats,
 * combat, falls, arrows, both commands, the tooltip and base item picking.
 */
package requiem.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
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

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

/** One test for each job, through the mod as the stand-in host loads and plays it. */
class JobsTest {

    private GameHost host;

    @BeforeEach
    void load() {
        host = GameHost.load(Dist.CLIENT);
    }

    @Test
    void loadingRegistersGemsRecipeLootModifiersAndCommand() {
        // Gem items are registered under the requiem namespace with a gem_ prefix, as ruby shows
        // here.
        assertEquals(new ResourceLocation("requiem", "gem_ruby"), ForgeRegistries.ITEMS.getKey(GemItems.itemFor(GemType.RUBY)));
        assertInstanceOf(GemCombineRecipe.class, host.recipes().get(0));
        // The order matters: the stats modifier is registered before the gem modifier.
        assertEquals(List.of(RequiemLootModifier.class, GemLootModifier.class),
                host.lootModifiers().stream().map(Object::getClass).toList());
        assertEquals(List.of("requiem"), host.suggest(new CommandSourceStack(null), "req"));
    }

    @Test
    void dedicatedServerLeavesOutClientOnlySubscribers() {
        GameHost server = GameHost.load(Dist.DEDICATED_SERVER);
        // A dedicated server loads no client-only subscribers, so even a statted sword shows just
        // its name.
        assertEquals(List.of("Iron Sword"), server.showTooltip(statted(Items.f_42383_), 0, 0).lines());
    }

    @Test
    void lootDropGivesWeaponsStatsAndLeavesOtherItems() {
        // The zero int roll falls in DECHUE's 0–49 band, and the stick, which is not gear, is left
        // alone.
        List<ItemStack> loot = host.generateLoot(List.of(new ItemStack(Items.f_42383_), new ItemStack(Items.STICK)), random(bound -> 0, 0.0));

        ItemStatsComponent stats = ItemStatsComponent.readFrom(loot.get(0));
        assertEquals(Rarity.DECHUE, stats.rarity());
        // Zero draws give exactly one affix, melee_damage at tier 9 with value 1.8.
        assertEquals(List.of(new RolledAffix("melee_damage", 9, 1.8)), stats.affixes());
        assertNull(ItemStatsComponent.readFrom(loot.get(1)));
    }

    @Test
    void gemDropAddsAGem() {
        // At fraction 0.0 the gem chance passes, and the zero int roll picks ruby at level 1.
        List<ItemStack> loot = host.generateLoot(List.of(new ItemStack(Items.STICK)), random(bound -> 0, 0.0));

        assertEquals(2, loot.size());
        assertSame(GemItems.itemFor(GemType.RUBY), loot.get(1).m_41720_());
        assertEquals(new GemData(GemType.RUBY, 1), GemData.readFrom(loot.get(1)));
    }

    @Test
    void craftedGearIsSwappedForAStattedCopyOnTheThirdTick() {
        ServerPlayer player = player();
        ItemStack sword = new ItemStack(Items.f_42383_);
        host.takeCraftResult(player, sword);

        // The first two ticks leave the craft result as the very same sword object.
        host.tick();
        host.tick();
        assertSame(sword, player.f_36096_.m_142621_());
        host.tick();
        ItemStack swapped = player.f_36096_.m_142621_();
        assertSame(Items.f_42383_, swapped.m_41720_());
        assertNotNull(ItemStatsComponent.readFrom(swapped));
        // The swap puts a new statted stack in place; the original sword object stays without
        // stats.
        assertNull(ItemStatsComponent.readFrom(sword));
    }

    @Test
    void threeGemsCombineIntoOneOfTheNextLevel() {
        ServerPlayer player = player();
        // The three level-2 topaz gems sit in slots 0, 4 and 8, one per row and column. They
        // combine into one level-3 gem, and every slot of the grid is emptied.
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, gem(GemType.TOPAZ, 2, 1));
        grid.m_6836_(4, gem(GemType.TOPAZ, 2, 1));
        grid.m_6836_(8, gem(GemType.TOPAZ, 2, 1));

        ItemStack result = host.craft(player, grid);

        assertEquals(new GemData(GemType.TOPAZ, 3), GemData.readFrom(result));
        assertSame(result, player.f_36096_.m_142621_());
        for (int i = 0; i < grid.m_6643_(); i++) {
            assertTrue(grid.m_8020_(i).m_41619_());
        }
    }

    @Test
    void rightClickSocketsTheMainHandGemIntoOffHandGear() {
        ServerPlayer player = player();
        ItemStack sword = statted(Items.f_42383_, 1, 2, 1.0, 1.0);
        player.setItemSlot(EquipmentSlot.MAINHAND, gem(GemType.RUBY, 4, 2));
        player.setItemSlot(EquipmentSlot.OFFHAND, sword);

        assertEquals(InteractionResult.SUCCESS, player.useItem(InteractionHand.MAIN_HAND));
        assertEquals(List.of(new GemData(GemType.RUBY, 4)), ItemStatsComponent.readFrom(sword).socketedGems());
        // Socketing uses up one gem from a stack of two, and the sword still has one of its two
        // sockets free.
        assertEquals(1, player.m_21205_().getCount());
        assertEquals("Gemme sertie !", player.getMessages().get(0).getString());
    }

    @Test
    void killGivesXpToTheHeldWeaponAndWornArmour() {
        ServerPlayer player = player();
        ItemStack sword = statted(Items.f_42383_);
        ItemStack boots = statted(Items.f_42471_);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        player.setItemSlot(EquipmentSlot.FEET, boots);

        // A kill of the 20-health mob gives 10 XP to the held sword and 10 to the worn boots
        // alike.
        mob(player.m_9236_(), 20).hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 100.0F);

        assertEquals(10L, ItemStatsComponent.readFrom(sword).currentXp());
        assertEquals(10L, ItemStatsComponent.readFrom(boots).currentXp());
    }

    @Test
    void equipmentChangeAppliesPassiveStats() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.FEET, statted(Items.f_42471_,
                new RolledAffix("max_health", 5, 4.0), new RolledAffix("move_speed", 5, 10.0), new RolledAffix("knockback_resistance", 5, 10.0)));
        player.setItemSlot(EquipmentSlot.CHEST, statted(Items.f_42469_, 5, 0, 1.0, 1.0, new RolledAffix("max_health", 5, 6.0)));
        player.setItemSlot(EquipmentSlot.MAINHAND, statted(Items.f_42383_, 1, 0, 1.0, 0.8));

        // Max health is 20 + 4 from the boots + 6 from the chest.
        assertEquals(30.0F, player.m_21233_());
        assertEquals(0.11, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        // Attack speed reflects the sword's 0.8 speed multiplier. Armour equals
        // LevelCurve.armorBonus(5) from the level-5 chest alone.
        assertEquals(3.2, player.m_21051_(Attributes.f_22283_).getValue(), 1e-9);
        assertEquals(LevelCurve.armorBonus(5), player.m_21051_(Attributes.f_22284_).getValue(), 1e-9);
        assertEquals(0.1, player.m_21051_(Attributes.f_22278_).getValue(), 1e-9);
    }

    @Test
    void combatBoostsOutgoingDamageHealsAndResistsFire() {
        ServerPlayer attacker = player();
        // At 0.99 no chance roll succeeds, so the hit below deals flat fire damage without
        // igniting.
        attacker.random = random(bound -> 0, 0.99);
        attacker.setItemSlot(EquipmentSlot.MAINHAND, statted(Items.f_42383_, 1, 0, 1.5, 1.0,
                new RolledAffix("melee_damage", 5, 20.0), new RolledAffix("flat_fire_damage", 5, 2.0),
                new RolledAffix("melee_lifesteal", 5, 10.0)));
        attacker.setHealth(10.0F);
        var victim = mob(attacker.m_9236_(), 100);

        victim.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, attacker), 10.0F);

        // 20 damage = 10 × 1.5 multiplier × 1.2 for +20% melee + 2 flat fire.
        assertEquals(80.0F, victim.getHealth(), 1e-4);
        // Lifesteal returns 10% of the 20 dealt, raising health from 10 to 12.
        assertEquals(12.0F, attacker.getHealth(), 1e-4);
        assertEquals(0, victim.getRemainingFireTicks());
        // Melee lifesteal does not trigger on an arrow hit.
        victim.hurt(new DamageSource(DamageTypes.ARROW, attacker), 10.0F);
        assertEquals(12.0F, attacker.getHealth(), 1e-4);

        ServerPlayer wearer = player();
        wearer.setItemSlot(EquipmentSlot.CHEST, statted(Items.f_42469_, new RolledAffix("fire_resistance", 5, 40.0)));
        // 40% fire resistance cuts the hit to 6, leaving 14.
        wearer.hurt(new DamageSource(DamageTypes.f_268468_, null), 10.0F);
        assertEquals(14.0F, wearer.getHealth(), 1e-4);
    }

    @Test
    void fallDamageIsReduced() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.FEET, statted(Items.f_42471_, new RolledAffix("fall_damage_reduction", 5, 25.0)));

        // With the 25% reduction affix, this fall leaves the player at 17 of 20.
        player.causeFallDamage(7.0F, 1.0F);

        assertEquals(17.0F, player.getHealth());
    }

    @Test
    void arrowTakesThePiercingOfTheBow() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.OFFHAND, statted(Items.f_42411_, new RolledAffix("ranged_piercing", 5, 1.6)));
        Arrow arrow = new Arrow(player.m_9236_(), player);

        player.m_9236_().addFreshEntity(arrow);

        // The bow's 1.6 piercing reaches the arrow as 2 when the arrow is added to the level.
        assertEquals(2, arrow.m_36796_());
    }

    @Test
    void giveCommandRollsTheTypedRarityAndSuggestsRarities() {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42471_));
        CommandSourceStack source = new CommandSourceStack(player);

        // Rarity names are matched without regard to case, and success returns 1. PROFANE rolls
        // four affixes and the success message names the detected BOOTS slot.
        assertEquals(1, host.runCommand(source, "requiem give Profane"));

        ItemStatsComponent stats = ItemStatsComponent.readFrom(player.m_21205_());
        assertEquals(Rarity.PROFANE, stats.rarity());
        assertEquals(4, stats.affixes().size());
        assertEquals("Profane appliqué (4 affixe(s), slot détecté : BOOTS)", source.getSuccesses().get(0).getString());
        // Suggestions are rarity names in lower case that start with the typed prefix, listed in
        // Rarity order.
        assertEquals(List.of("alteree", "abyssale"), host.suggest(source, "requiem give a"));
    }

    @Test
    void giveGodRollAppliesAnAbyssalGodRollOrSaysNoneCame() {
        ServerPlayer player = player();
        ItemStack sword = new ItemStack(Items.f_42383_);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        CommandSourceStack source = new CommandSourceStack(player);

        assertEquals(1, host.runCommand(source, "requiem givegodroll"));
        ItemStatsComponent stats = ItemStatsComponent.readFrom(sword);
        assertEquals(Rarity.ABYSSALE, stats.rarity());
        assertTrue(GodRollDetector.isGodRoll(stats.affixes()));
        assertEquals("God roll appliqué !", source.getSuccesses().get(0).getString());

        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        // For a stick the god-roll search gives up after 500000 tries and returns 0.
        assertEquals(0, host.runCommand(source, "requiem givegodroll"));
        assertEquals("Aucun god roll trouvé après 500000 tentatives — réessaie.", source.getFailures().get(0).getString());
    }

    @Test
    void tooltipDrawsPortraitStatsAffixesSocketsAndDurability() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        sword.setDamageValue(40);
        new ItemStatsComponent(Rarity.MAUDITE, List.of(new RolledAffix("melee_damage", 3, 20.0)), new NamePool.NameSeed("fire_melee", 0),
                1.0, 1.0, 30, 12345L, 2, List.of(new GemData(GemType.RUBY, 2))).writeTo(sword);

        var graphics = host.showTooltip(sword, 8, 8);

        // "12 345" comes from NumberFormatting.withSpaces. Durability is 250 − 40 = 210, and the
        // stack's two sockets show one ruby and one empty socket.
        assertEquals(List.of("Lame Ardente", "Iron Sword", "MAUDITE", "Niveau 30", "XP : 12 345 / 1 404",
                "Dégâts : 8.6", "Vitesse d'attaque : 1.6", "", "AFFIXES", "Dégâts de mêlée +20%", "[T3]",
                "", "CHÂSSES", "Éclat de rubis [Lv2]", "Châsse vide", "", "Enchantements : Shift", "Durabilité : 210 / 250"),
                graphics.lines());
        // For this stack the second fill is 0xFF020000, while the plain sword in HandlersTest gets
        // GameHost.TOOLTIP_BACKGROUND.
        assertEquals(0xFF020000, graphics.fills().get(1).color());
    }

    @Test
    void baseItemPickerPicksARegisteredItemForTheSlot() {
        // bound -> 0 picks the first candidate for the slot, and bound -> bound - 1 the last.
        assertSame(Items.f_42471_, BaseItemPicker.pick(AffixSlot.BOOTS, random(bound -> 0, 0.0)).m_41720_());
        assertSame(Items.CROSSBOW, BaseItemPicker.pick(AffixSlot.RANGED_WEAPON, random(bound -> bound - 1, 0.0)).m_41720_());
    }
}

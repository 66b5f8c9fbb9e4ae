/*
 * Checks the loot rules one by one against fixed draws: rolled tiers, rarities and gem levels,
 * affix values, what the generator and the NBT round trip give, god-roll and name-pool choices,
 * gem stats and the gem combine recipe. Most tests feed the code a RandomSource from
 * Fixtures.random, built from a function of the draw's bound and a fixed double, so each expected
 * value follows from one chosen draw. The host is loaded once before all tests. The key test needs
 * the lang files the host injects into Language, and the recipe test takes the first recipe the
 * host decoded.
 */
package requiem.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static requiem.loot.Fixtures.gem;
import static requiem.loot.Fixtures.random;
import static requiem.loot.Fixtures.statted;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import host.GameHost;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;

/** The rules the jobs rest on: rolls, affix values, generation, NBT, god rolls, names and data. */
class RulesTest {

    private static GameHost host;

    /**
     * Loaded once for the whole class, on the client side, so the lang files are in Language and
     * the recipes are decoded before any test runs.
     */
    @BeforeAll
    static void load() {
        host = GameHost.load(Dist.CLIENT);
    }

    /**
     * Band edges: draws 0 to 19 give tier 9 and 20 starts tier 8, while 359 is still tier 2 and
     * 360 gives tier 1, so the numerically highest tiers come from the lowest draws.
     */
    @Test
    void tierRollFollowsItsWeightBands() {
        assertEquals(9, TierRoller.rollTier(random(bound -> 19, 0)));
        assertEquals(8, TierRoller.rollTier(random(bound -> 20, 0)));
        assertEquals(2, TierRoller.rollTier(random(bound -> 359, 0)));
        assertEquals(1, TierRoller.rollTier(random(bound -> 360, 0)));
    }

    /**
     * Draws 0 to 49 give DECHUE and 50 starts ALTEREE; 97 still gives PROFANE, and the last draw
     * the bound allows yields ABYSSALE.
     */
    @Test
    void rarityRollMakesDechueCommonestAndAbyssaleRarest() {
        assertEquals(Rarity.DECHUE, RarityRoller.roll(random(bound -> 49, 0)));
        assertEquals(Rarity.ALTEREE, RarityRoller.roll(random(bound -> 50, 0)));
        assertEquals(Rarity.PROFANE, RarityRoller.roll(random(bound -> 97, 0)));
        assertEquals(Rarity.ABYSSALE, RarityRoller.roll(random(bound -> bound - 1, 0)));
    }

    /**
     * The type draw is the one with bound 4: 3 gives AMETHYST and 0 gives RUBY. Every other draw
     * answers 10000 or 9999, and that single step moves the level from 2 to 1; answering the
     * highest value of every bound reaches level 11.
     */
    @Test
    void gemLevelFollowsItsSteepCurve() {
        assertEquals(new GemData(GemType.AMETHYST, 2), GemData.readFrom(GemGenerator.generate(random(bound -> bound == 4 ? 3 : 10000, 0))));
        assertEquals(new GemData(GemType.RUBY, 1), GemData.readFrom(GemGenerator.generate(random(bound -> bound == 4 ? 0 : 9999, 0))));
        assertEquals(11, GemData.readFrom(GemGenerator.generate(random(bound -> bound - 1, 0))).level());
    }

    /**
     * Tier 1 gives 40 and tier 9 gives 2. A straight line between them would give 21 at tier 5, so
     * the expected 16.4 shows the curve falls faster than linear at first. Tiers 0 and 10 lie
     * outside the accepted range. With draws at zero a tier-1 roll gives 36, and the maximum is
     * 44, which are the tier-1 value of 40 minus and plus ten percent.
     */
    @Test
    void affixValueFollowsTheTierCurveWithinItsBounds() {
        AffixDefinition meleeDamage = AffixRegistry.byId("melee_damage");
        assertEquals(40.0, meleeDamage.valueAtTier(1), 1e-9);
        assertEquals(16.4, meleeDamage.valueAtTier(5), 0.01);
        assertEquals(2.0, meleeDamage.valueAtTier(9), 1e-9);
        assertThrows(IllegalArgumentException.class, () -> meleeDamage.valueAtTier(0));
        assertThrows(IllegalArgumentException.class, () -> meleeDamage.valueAtTier(10));
        assertEquals(36.0, meleeDamage.rollValue(1, random(bound -> 0, 0.0)), 1e-9);
        assertEquals(44.0, meleeDamage.maxPossibleValue(), 1e-9);
        assertThrows(IllegalArgumentException.class, () -> AffixRegistry.byId("nope"));
    }

    /**
     * ARMOR gets six affixes. BOOTS gets the same six plus move_speed and fall_damage_reduction,
     * and the expected list interleaves them rather than appending the boot-only ones at the end.
     */
    @Test
    void armourAffixesReachEveryPieceButBootsOnesOnlyBoots() {
        assertEquals(List.of("max_health", "armor", "armor_toughness", "knockback_resistance", "fire_resistance", "poison_resistance"),
                ids(AffixRegistry.forSlot(AffixSlot.ARMOR)));
        assertEquals(List.of("move_speed", "max_health", "armor", "armor_toughness", "knockback_resistance", "fall_damage_reduction",
                "fire_resistance", "poison_resistance"), ids(AffixRegistry.forSlot(AffixSlot.BOOTS)));
    }

    private static List<String> ids(List<AffixDefinition> definitions) {
        return definitions.stream().map(AffixDefinition::id).toList();
    }

    /**
     * With every draw at zero, the ABYSSALE melee roll takes five affixes in the listed order.
     * Each value is compared with itself rounded to one decimal, so it must be a multiple of 0.1.
     * UNIVERSAL yields no affixes even at the top rarity, and it gets the neutral name pool and
     * level 1.
     */
    @Test
    void lootGeneratorDrawsDistinctAffixesCappedByThePool() {
        ItemStatsComponent melee = LootGenerator.generate(AffixSlot.MELEE_WEAPON, Rarity.ABYSSALE, random(bound -> 0, 0.37));
        assertEquals(List.of("melee_damage", "melee_crit_chance", "melee_crit_damage", "melee_attack_speed", "melee_lifesteal"),
                melee.affixes().stream().map(RolledAffix::affixId).toList());
        for (RolledAffix affix : melee.affixes()) {
            assertEquals(Math.round(affix.value() * 10) / 10.0, affix.value(), 1e-12);
        }
        ItemStatsComponent universal = LootGenerator.generate(AffixSlot.UNIVERSAL, Rarity.ABYSSALE, RandomSource.create(1));
        assertTrue(universal.affixes().isEmpty());
        assertEquals("neutral", universal.nameSeed().poolKey());
        assertEquals(1, universal.level());
    }

    /**
     * With every draw at its top, helmets and boots stop at two sockets while a chestplate reaches
     * three, even at the lowest rarity.
     */
    @Test
    void helmetsAndBootsTakeAtMostTwoSockets() {
        RandomSource highest = random(bound -> bound - 1, 0.5);
        assertEquals(2, LootGenerator.generate(AffixSlot.HELMET, Rarity.DECHUE, highest).maxSockets());
        assertEquals(2, LootGenerator.generate(AffixSlot.BOOTS, Rarity.DECHUE, highest).maxSockets());
        assertEquals(3, LootGenerator.generate(AffixSlot.CHESTPLATE, Rarity.DECHUE, highest).maxSockets());
    }

    /**
     * A full component must come back equal after toNbt and fromNbt. A tag holding only Rarity
     * gives 1.0 for both base multipliers, level 1, 0 XP, 0 sockets and no gems. A stack without
     * stats reads as null. writeTo turns the HideFlags value of 1 set beforehand into 3, so the
     * bit already there is kept.
     */
    @Test
    void statsSurviveNbtAndFallBackWhenFieldsAreMissing() {
        ItemStatsComponent full = new ItemStatsComponent(Rarity.ABYSSALE, List.of(new RolledAffix("armor", 2, 1.5)),
                new NamePool.NameSeed("defense", 7), 1.2, 0.9, 4, 33L, 3, List.of(new GemData(GemType.TOPAZ, 2)));
        assertEquals(full, ItemStatsComponent.fromNbt(full.toNbt()));

        CompoundTag bare = new CompoundTag();
        bare.m_128359_("Rarity", "ALTEREE");
        ItemStatsComponent fallback = ItemStatsComponent.fromNbt(bare);
        assertEquals(List.of(1.0, 1.0, 1, 0L, 0), List.of(fallback.baseDamageMultiplier(), fallback.baseSpeedMultiplier(),
                fallback.level(), fallback.currentXp(), fallback.maxSockets()));
        assertTrue(fallback.socketedGems().isEmpty());

        ItemStack stack = new ItemStack(Items.f_42383_);
        assertNull(ItemStatsComponent.readFrom(stack));
        stack.m_41784_().m_128405_("HideFlags", 1);
        full.writeTo(stack);
        assertEquals(3, stack.m_41783_().m_128451_("HideFlags"));
        assertEquals(full, ItemStatsComponent.readFrom(stack));
    }

    /**
     * Tiers 2, 3 and 4 average exactly 3 and match berserker. Tiers 2, 4 and 4 average about 3.33
     * and match nothing, so the average may not exceed 3. The four-affix case lists the melee
     * affixes in another order, with melee_attack_speed added, and still matches. Three unrelated
     * affixes at tier 1 match nothing, and an empty list is not a god roll.
     */
    @Test
    void godRollNeedsAverageTierThreeAndTakesTheFirstArchetype() {
        assertEquals(Optional.of("berserker"), GodRollDetector.matchedArchetype(affixes(new int[] {2, 3, 4},
                "melee_damage", "melee_crit_chance", "melee_crit_damage")));
        assertEquals(Optional.empty(), GodRollDetector.matchedArchetype(affixes(new int[] {2, 4, 4},
                "melee_damage", "melee_crit_chance", "melee_crit_damage")));
        assertEquals(Optional.of("berserker"), GodRollDetector.matchedArchetype(affixes(new int[] {1, 1, 1, 1},
                "melee_crit_chance", "melee_crit_damage", "melee_attack_speed", "melee_damage")));
        assertEquals(Optional.empty(), GodRollDetector.matchedArchetype(affixes(new int[] {1, 1, 1},
                "melee_damage", "armor", "move_speed")));
        assertFalse(GodRollDetector.isGodRoll(List.of()));
    }

    /**
     * Pairs each id with the tier at the same position and a value of 1.0; tiers must be at least
     * as long as ids.
     */
    private static List<RolledAffix> affixes(int[] tiers, String... ids) {
        List<RolledAffix> affixes = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            affixes.add(new RolledAffix(ids[i], tiers[i], 1.0));
        }
        return affixes;
    }

    /**
     * ignite_chance with melee_damage gives the combined key fire_melee. Two fire affixes and one
     * armor affix make fire the top theme, yet the expected key is plain fire, so where no
     * combination exists for the top two themes the pool falls back to the first theme. No affixes
     * give neutral.
     */
    @Test
    void namePoolTakesACombinationOfTheTwoTopThemesWhenOneExists() {
        RandomSource first = random(bound -> 0, 0);
        assertEquals("fire_melee", NamePool.roll(first, affixes(new int[] {5, 5}, "ignite_chance", "melee_damage")).poolKey());
        assertEquals("fire", NamePool.roll(first, affixes(new int[] {5, 5, 5}, "ignite_chance", "flat_fire_damage", "armor")).poolKey());
        assertEquals("neutral", NamePool.roll(first, List.of()).poolKey());
    }

    /**
     * Collects every translation key the code can build and asserts that Language returns
     * something other than the key itself, which is what getOrDefault gives for a missing key.
     */
    @Test
    void everyKeyTheCodeBuildsHasItsText() {
        List<String> keys = new ArrayList<>();
        for (Rarity rarity : Rarity.values()) {
            keys.add(rarity.translationKey());
        }
        AffixRegistry.ALL.forEach(definition -> keys.add(definition.translationKey()));
        for (GemType type : GemType.values()) {
            keys.add("item.requiem.gem_" + type.name().toLowerCase());
        }
        // One sample affix stands for each theme, with unthemed standing for NEUTRAL. A pair of
        // equal themes uses that one affix, any other pair uses both at tier 5. The lowest and the
        // highest pool draw are both taken, so both ends of each pool's draw are checked.
        Map<NameTheme, String> sample = Map.of(NameTheme.FIRE, "ignite_chance", NameTheme.POISON, "poison_chance",
                NameTheme.MELEE, "melee_damage", NameTheme.RANGED, "ranged_damage", NameTheme.DEFENSE, "armor",
                NameTheme.MOBILITY, "move_speed", NameTheme.LIFESTEAL, "melee_lifesteal", NameTheme.NEUTRAL, "unthemed");
        for (NameTheme primary : NameTheme.values()) {
            for (NameTheme secondary : NameTheme.values()) {
                List<RolledAffix> rolled = primary == secondary
                        ? affixes(new int[] {5}, sample.get(primary))
                        : affixes(new int[] {5, 5}, sample.get(primary), sample.get(secondary));
                keys.add(NamePool.roll(random(bound -> 0, 0), rolled).translationKey());
                keys.add(NamePool.roll(random(bound -> bound - 1, 0), rolled).translationKey());
            }
        }
        for (String key : keys) {
            assertNotEquals(key, Language.getOrDefault(key), key);
        }
    }

    /**
     * A level-3 ruby adds 0.45 armor on the chest and nothing to melee damage. On the sword it
     * lifts the 10.0 melee_damage affix to 13.0, so the same gem gives 3.0 there and no armor.
     */
    @Test
    void gemsAddTheirArmourAffixOnArmourAndTheirWeaponAffixElsewhere() {
        ItemStack chest = statted(Items.f_42469_, 1, 1, 1.0, 1.0);
        ItemStack sword = statted(Items.f_42383_, 1, 1, 1.0, 1.0, new RolledAffix("melee_damage", 5, 10.0));
        for (ItemStack stack : List.of(chest, sword)) {
            ItemStatsComponent.readFrom(stack).withGemSocketed(new GemData(GemType.RUBY, 3)).writeTo(stack);
        }
        assertEquals(0.45, StatAggregator.sumOnStack(chest, "armor"), 1e-9);
        assertEquals(0.0, StatAggregator.sumOnStack(chest, "melee_damage"), 1e-9);
        assertEquals(13.0, StatAggregator.sumOnStack(sword, "melee_damage"), 1e-9);
        assertEquals(0.0, StatAggregator.sumOnStack(sword, "armor"), 1e-9);
    }

    /**
     * The first loaded recipe must refuse two gems, three gems with differing levels or types,
     * three with a stick, and four gems. It must accept three equal gems with an empty cell
     * between them, so an empty cell does not break the match. matches is given no level.
     */
    @Test
    void gemCombineRefusesAnythingButThreeEqualGems() {
        GemCombineRecipe recipe = (GemCombineRecipe) host.recipes().get(0);
        assertFalse(recipe.matches(grid(gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1)), null));
        assertFalse(recipe.matches(grid(gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 2, 1)), null));
        assertFalse(recipe.matches(grid(gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1), gem(GemType.EMERALD, 1, 1)), null));
        assertFalse(recipe.matches(grid(gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1),
                new ItemStack(Items.STICK)), null));
        assertFalse(recipe.matches(grid(gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1),
                gem(GemType.RUBY, 1, 1)), null));
        assertTrue(recipe.matches(grid(gem(GemType.RUBY, 1, 1), ItemStack.f_41583_, gem(GemType.RUBY, 1, 1), gem(GemType.RUBY, 1, 1)), null));
    }

    /**
     * Fills a 3 by 3 grid from cell 0 onward in the order given; the cells after the last stack
     * stay empty.
     */
    private static CraftingContainer grid(ItemStack... stacks) {
        var grid = new TransientCraftingContainer(3, 3);
        for (int i = 0; i < stacks.length; i++) {
            grid.m_6836_(i, stacks[i]);
        }
        return grid;
    }
}

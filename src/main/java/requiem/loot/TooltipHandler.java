/*
 * Rebuilds the client tooltip of any stack that carries an ItemStatsComponent. Stacks without one
 * keep the vanilla tooltip. The vanilla first line is dropped, and custom entries are inserted
 * from index 0 in a fixed order: portrait, level and XP lines, weapon stats, affixes, sockets,
 * then enchantments and durability. Each helper takes the running insert index and returns it
 * advanced, so the sections stay in sequence and any leftover vanilla lines end up after them.
 * Holding Shift hides the affix and socket sections and expands the enchantment list instead.
 */
package requiem.loot;

import com.google.common.collect.Multimap;
import com.mojang.datafixers.util.Either;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "requiem", value = Dist.CLIENT)
public final class TooltipHandler {

    private TooltipHandler() {
    }

    @SubscribeEvent
    public static void onGatherComponents(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        ItemStatsComponent stats = ItemStatsComponent.readFrom(stack);
        if (stats == null) {
            return;
        }

        List<Either<FormattedText, TooltipComponent>> elements = event.getTooltipElements();

        // Drop the vanilla name line; the portrait below replaces it.
        if (!elements.isEmpty()) {
            elements.remove(0);
        }

        // Each add at insertAt++ pushes the remaining vanilla lines down, so the custom block
        // always stays ahead of them.
        int insertAt = 0;

        // The god-roll check only changes the color of the generated name, not the rarity line.
        boolean isGodRoll = GodRollDetector.isGodRoll(stats.affixes());
        MutableComponent generatedNameLine;
        if (isGodRoll) {

            // A god roll replaces the rarity color with the fixed T1 color.
            generatedNameLine = Component.m_237115_(stats.nameSeed().translationKey())
                    .m_130938_(style -> style.m_178520_(AffixTooltipRenderer.T1_COLOR));
        } else {
            // The mask keeps only the low 24 bits, the RGB part of the rarity color; for example
            // 0xFF55FFFF becomes 0x55FFFF.
            generatedNameLine = Component.m_237115_(stats.nameSeed().translationKey())
                    .m_130938_(style -> style.m_178520_(stats.rarity().color() & 0xFFFFFF));
        }
        MutableComponent subtitleLine = Component.m_237113_(stack.m_41720_().m_41466_().getString())
                .m_130940_(ChatFormatting.GRAY);
        // The translated rarity name is uppercased and bolded, and it uses the rarity color even
        // on a god roll.
        MutableComponent rarityLine = Component.m_237113_(
                        Component.m_237115_(stats.rarity().translationKey()).getString().toUpperCase()
                ).m_130940_(ChatFormatting.BOLD)
                .m_130938_(style -> style.m_178520_(stats.rarity().color() & 0xFFFFFF));

        elements.add(insertAt++, Either.right(
                new ItemPortraitData(stack, generatedNameLine, subtitleLine, rarityLine)
        ));

        if (isLevelable(stack)) {
            // The XP line shows the current XP against the amount LevelCurve requires for the
            // stored level, both with space-separated thousands.
            long xpForNext = LevelCurve.xpRequiredForLevel(stats.level());

            MutableComponent levelLine = Component.m_237110_("requiem.tooltip.level", stats.level())
                    .m_130940_(ChatFormatting.GRAY);

            MutableComponent xpLine = Component.m_237110_(
                    "requiem.tooltip.xp",

                    NumberFormatting.withSpaces(stats.currentXp()),
                    NumberFormatting.withSpaces(xpForNext)
            ).m_130940_(ChatFormatting.GRAY);

            elements.add(insertAt++, Either.right(new ScaledLineData(levelLine)));
            elements.add(insertAt++, Either.right(new ScaledLineData(xpLine)));
        }

        // This adds nothing unless the stack has a main-hand attack damage modifier, so
        // non-weapons go straight on to the affix section.
        insertAt = addWeaponStatsLines(elements, insertAt, stack, stats);

        boolean shiftHeld = Screen.m_96638_();

        // An item with no affixes gets no spacer or header at all, rather than an empty section.
        if (!shiftHeld && !stats.affixes().isEmpty()) {

            elements.add(insertAt++, Either.left(Component.m_237113_("")));

            Font font = Minecraft.m_91087_().f_91062_;
            // Every divider uses the same full row width, so the headers line up with the affix
            // rows beneath them.
            int fullRowWidth = TooltipColumnWidth.getFullRowWidth(font);
            elements.add(insertAt++, Either.right(
                    new HeaderDividerData("requiem.tooltip.affixes_header", fullRowWidth)
            ));

            elements.add(insertAt++, Either.right(new AffixTooltipData(stats.affixes())));
        }

        if (!shiftHeld && stats.maxSockets() > 0) {

            insertAt = addSocketsSection(elements, insertAt, stats);
        }

        // The returned index is not needed because this is the last section.
        addEnchantmentsAndDurabilityLines(elements, insertAt, stack);
    }

    /**
     * Builds the "Sockets" section: header divider + per-socket line.
     */
    private static int addSocketsSection(
            List<Either<FormattedText, TooltipComponent>> elements,
            int insertAt,
            ItemStatsComponent stats) {

        elements.add(insertAt++, Either.left(Component.m_237113_("")));

        Font font = Minecraft.m_91087_().f_91062_;
        int fullRowWidth = TooltipColumnWidth.getFullRowWidth(font);
        elements.add(insertAt++, Either.right(
                new HeaderDividerData("requiem.tooltip.sockets_header", fullRowWidth)
        ));

        // Loops over every slot up to maxSockets. The first socketedGems().size() slots show gems
        // and the rest show placeholders; for example 3 sockets with 1 gem gives one gem line and
        // two empty lines. Gems beyond maxSockets are not listed.
        for (int i = 0; i < stats.maxSockets(); i++) {
            MutableComponent line;
            if (i < stats.socketedGems().size()) {

                GemData gem = stats.socketedGems().get(i);
                line = Component.m_237115_(
                        "item.requiem.gem_" + gem.type().name().toLowerCase(Locale.ROOT)
                ).m_130946_(" [Lv" + gem.level() + "]")
                        .m_130940_(ChatFormatting.AQUA);
            } else {

                line = Component.m_237115_("requiem.tooltip.empty_socket")
                        .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC);
            }
            elements.add(insertAt++, Either.right(new ScaledLineData(line)));
        }

        return insertAt;
    }

    /**
     * Builds the enchantments list (or shift-hint) + durability line.
     */
    private static int addEnchantmentsAndDurabilityLines(
            List<Either<FormattedText, TooltipComponent>> elements,
            int insertAt,
            ItemStack stack) {

        elements.add(insertAt++, Either.left(Component.m_237113_("")));

        // Shift picks one of three forms: without Shift, a label plus a yellow "Shift" hint; with
        // Shift and no enchantments, the label with an italic "none" note; otherwise the label
        // followed by one line per enchantment.
        boolean shiftHeld = Screen.m_96638_();
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);

        if (!shiftHeld) {

            MutableComponent hint = Component.m_237115_("requiem.tooltip.enchantments_label")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(" "))
                    .m_7220_(Component.m_237113_("Shift").m_130940_(ChatFormatting.YELLOW));
            elements.add(insertAt++, Either.right(new ScaledLineData(hint)));
        } else if (enchantments.isEmpty()) {

            MutableComponent noEnchHint = Component.m_237115_("requiem.tooltip.enchantments_label")
                    .m_130940_(ChatFormatting.GRAY)
                    .m_7220_(Component.m_237113_(" "))
                    .m_7220_(Component.m_237115_("requiem.tooltip.no_enchantments")
                            .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
            elements.add(insertAt++, Either.right(new ScaledLineData(noEnchHint)));
        } else {

            MutableComponent label = Component.m_237115_("requiem.tooltip.enchantments_label")
                    .m_130940_(ChatFormatting.GRAY);
            elements.add(insertAt++, Either.right(new ScaledLineData(label)));

            for (var entry : enchantments.entrySet()) {
                // Each line is built from the enchantment together with its stored level, so the
                // level appears as part of the name.
                MutableComponent enchantLine = entry.getKey()
                        .m_44700_(entry.getValue())
                        .m_6881_();
                elements.add(insertAt++, Either.right(new ScaledLineData(enchantLine)));
            }
        }

        // Only damageable items get a durability line.
        if (stack.m_41763_()) {
            // Remaining durability is the maximum minus the damage taken; for example a max of 250
            // with 40 damage shows 210 / 250.
            int current = stack.m_41776_() - stack.m_41773_();
            MutableComponent durabilityLine = Component.m_237110_(
                    "requiem.tooltip.durability",

                    NumberFormatting.withSpaces(current),
                    NumberFormatting.withSpaces(stack.m_41776_())
            ).m_130940_(ChatFormatting.GRAY);
            elements.add(insertAt++, Either.right(new ScaledLineData(durabilityLine)));
        }

        return insertAt;
    }

    /**
     * Computes the displayed damage and attack speed from the item's main-hand modifiers, the
     * item's multipliers and the affix bonuses, then adds a divider and two stat lines.
     */
    private static int addWeaponStatsLines(
            List<Either<FormattedText, TooltipComponent>> elements,
            int insertAt,
            ItemStack stack,
            ItemStatsComponent stats) {

        Multimap<Attribute, AttributeModifier> baseModifiers =
                stack.m_41638_(EquipmentSlot.MAINHAND);

        if (!baseModifiers.containsKey(Attributes.f_22281_)) {
            return insertAt;
        }

        // These start values are the player's vanilla base attack damage and attack speed, to
        // which the item's modifiers add.
        double baseDamage = 1.0;
        double baseSpeed = 4.0;

        for (AttributeModifier modifier : baseModifiers.get(Attributes.f_22281_)) {
            // Only ADDITION modifiers are summed and other operations are ignored; a sword with +5
            // damage and -2.4 speed gives 6.0 and 1.6.
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                baseDamage += modifier.m_22218_();
            }
        }
        for (AttributeModifier modifier : baseModifiers.get(Attributes.f_22283_)) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) {
                baseSpeed += modifier.m_22218_();
            }
        }

        // The per-item multipliers scale the base before any percent bonus is applied.
        baseDamage *= stats.baseDamageMultiplier();
        baseSpeed *= stats.baseSpeedMultiplier();

        // The percent bonus combines the melee_damage affix total on the stack with the bonus
        // LevelCurve gives for the item's level.
        double damagePercent = StatAggregator.sumOnStack(stack, "melee_damage")
                + LevelCurve.damageBonusPercent(stats.level());
        double speedPercent = StatAggregator.sumOnStack(stack, "melee_attack_speed");

        double flatFireDamage = StatAggregator.sumOnStack(stack, "flat_fire_damage");
        double flatPoisonDamage = StatAggregator.sumOnStack(stack, "flat_poison_damage");

        // Flat elemental damage is added after the percent scaling, so it is not boosted; for
        // example base 6, 20% and 2 fire plus 1 poison give 6 × 1.2 + 3 = 10.2.
        double totalDamage = (baseDamage * (1.0 + damagePercent / 100.0)) + flatFireDamage + flatPoisonDamage;
        // For example a base speed of 1.6 with +10% gives 1.76, shown as "1.8".
        double totalSpeed = baseSpeed * (1.0 + speedPercent / 100.0);

        Font font = Minecraft.m_91087_().f_91062_;
        int fullRowWidth = TooltipColumnWidth.getFullRowWidth(font);
        elements.add(insertAt++, Either.right(new DividerData(fullRowWidth)));

        MutableComponent damageLine = Component.m_237115_("requiem.tooltip.damage")
                .m_130946_(" : " + formatStat(totalDamage))
                .m_130940_(ChatFormatting.WHITE);

        MutableComponent speedLine = Component.m_237115_("requiem.tooltip.attack_speed")
                .m_130946_(" : " + formatStat(totalSpeed))
                .m_130940_(ChatFormatting.WHITE);

        elements.add(insertAt++, Either.right(new ScaledLineData(damageLine)));
        elements.add(insertAt++, Either.right(new ScaledLineData(speedLine)));

        return insertAt;
    }

    private static String formatStat(double value) {
        // Always shows one decimal, formatted with the default locale.
        return String.format("%.1f", value);
    }

    private static boolean isLevelable(ItemStack stack) {
        // These are instanceof checks, so subclasses of these item types also count. The result
        // only decides whether the level and XP lines appear.
        return stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof BowItem
                || stack.m_41720_() instanceof CrossbowItem
                || stack.m_41720_() instanceof ArmorItem;
    }
}

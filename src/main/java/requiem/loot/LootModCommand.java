/*
 * Registers a /requiem command tree when Forge fires the command registration event. Both
 * subcommands act on the executing player's main-hand stack: they pick an affix slot from the
 * item's class, generate stats through LootGenerator, and write them onto that stack in place.
 * 'give' uses the rarity the user types; 'givegodroll' keeps generating top-rarity items until
 * GodRollDetector accepts one. Each handler returns 1 on success and 0 after sending an error.
 */
package requiem.loot;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Commande de test du système d'affixes : génère des stats procédurales et les applique
 * à l'item tenu en main, selon son type et la rareté demandée.
 *
 * Usage : /requiem give <rarete>  ou  /requiem givegodroll
 */
@Mod.EventBusSubscriber(modid = "requiem")
public final class LootModCommand {
    private LootModCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Suggests lowercase rarity names; executeGive upper-cases the argument, so any casing of
        // a constant name is accepted.
        SuggestionProvider<CommandSourceStack> rarityNames = (context, builder) -> SharedSuggestionProvider.m_82981_(
                Stream.of(Rarity.values()).map(r -> r.name().toLowerCase(Locale.ROOT)),
                builder
        );

        dispatcher.register(Commands.m_82127_("requiem")
                .then(Commands.m_82127_("give")
                        .then(Commands.m_82129_("rarity", StringArgumentType.word())
                                .suggests(rarityNames)
                                .executes(LootModCommand::executeGive)))
                .then(Commands.m_82127_("givegodroll")
                        .executes(LootModCommand::executeGiveGodRoll)));
    }


    /**
     * Caps the generation attempts, so a god roll that never appears ends the command with an
     * error instead of looping forever.
     */
    private static final int GODROLL_MAX_ATTEMPTS = 500_000;

    private static int executeGiveGodRoll(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            // Throws when the source is not a player, such as the server console; the catch turns
            // that into an error message.
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("Cette commande doit être exécutée par un joueur."));
            return 0;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            source.m_81352_(Component.m_237113_("Tiens un item en main avant d'utiliser cette commande."));
            return 0;
        }

        AffixSlot slot = detectSlot(held);
        // One random source is reused across all attempts, so successive candidates differ.
        RandomSource random = RandomSource.m_216327_();

        // Génère des items abyssaux jusqu'à obtenir un god roll, avec un plafond de tentatives.
        ItemStatsComponent stats = null;
        // Each attempt builds a complete ABYSSALE component with name and sockets, but only its
        // affixes are tested; the first accepted candidate is kept unchanged.
        for (int i = 0; i < GODROLL_MAX_ATTEMPTS; i++) {
            var candidate = LootGenerator.generate(slot, Rarity.ABYSSALE, random);
            if (GodRollDetector.isGodRoll(candidate.affixes())) {
                stats = candidate;
                break;
            }
        }

        if (stats == null) {
            source.m_81352_(Component.m_237113_("Aucun god roll trouvé après " + GODROLL_MAX_ATTEMPTS + " tentatives — réessaie."));
            return 0;
        }

        stats.writeTo(held);
        source.m_288197_(() -> Component.m_237113_("God roll appliqué !"), false);
        return 1;
    }

    private static int executeGive(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();

        ServerPlayer player;
        try {
            player = source.m_81375_();
        } catch (Exception e) {
            source.m_81352_(Component.m_237113_("Cette commande doit être exécutée par un joueur."));
            return 0;
        }

        String rarityArg = StringArgumentType.getString(ctx, "rarity");
        Rarity rarity;
        try {
            // Upper-casing with the root locale avoids locale-dependent case rules; an unknown
            // word raises IllegalArgumentException, which is reported back to the user.
            rarity = Rarity.valueOf(rarityArg.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            source.m_81352_(Component.m_237113_("Rareté inconnue : " + rarityArg));
            return 0;
        }

        ItemStack held = player.m_21205_();
        if (held.m_41619_()) {
            source.m_81352_(Component.m_237113_("Tiens un item en main avant d'utiliser cette commande."));
            return 0;
        }

        AffixSlot slot = detectSlot(held);
        // A single roll is applied as is, and the feedback reports how many affixes the slot's
        // pool actually allowed.
        ItemStatsComponent stats = LootGenerator.generate(slot, rarity, RandomSource.m_216327_());
        stats.writeTo(held);
        source.m_288197_(() -> Component.m_237115_(rarity.translationKey())
                .m_7220_(Component.m_237113_(" appliqué (" + stats.affixes().size() + " affixe(s), slot détecté : " + slot + ")")), false);
        return 1;
    }

    /**
     * Armor is checked first and its exact piece is resolved by ArmorPieceSlot; bows and crossbows
     * map to the ranged slot, swords and axes to melee, and anything else falls back to UNIVERSAL.
     */
    private static AffixSlot detectSlot(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem) {
            return ArmorPieceSlot.fromStack(stack);
        }
        if (stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem) {
            return AffixSlot.RANGED_WEAPON;
        }
        if (stack.m_41720_() instanceof SwordItem || stack.m_41720_() instanceof AxeItem) {
            return AffixSlot.MELEE_WEAPON;
        }
        return AffixSlot.UNIVERSAL;
    }
}

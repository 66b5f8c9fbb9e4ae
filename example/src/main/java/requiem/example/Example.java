/*
 * Loads the mod on the client side and runs it end to end, printing each result. It runs the give
 * command on a held sword, prints that sword's tooltip, makes six kills that feed it XP, and then
 * makes one loot roll over four stacks. The sword stack is the same object throughout, so the
 * stats the command writes are the ones the tooltip shows and the kills level up.
 */
package requiem.example;

import java.util.List;

import host.GameHost;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import requiem.loot.GemData;
import requiem.loot.ItemStatsComponent;

/**
 * Loads the mod through the stand-in host on the client side and plays a few jobs, printing what
 * comes back.
 */
public final class Example {

    private Example() {
    }

    public static void main(String[] args) {
        GameHost host = GameHost.load(net.minecraftforge.api.distmarker.Dist.CLIENT);
        Level level = new Level(false);
        ServerPlayer player = new ServerPlayer(level);
        ItemStack sword = new ItemStack(Items.f_42383_);
        // The give command and the kill XP both act on the main hand, so the sword must be
        // equipped before either runs.
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);

        System.out.println("> /requiem give abyssale");
        CommandSourceStack source = new CommandSourceStack(player);
        host.runCommand(source, "requiem give abyssale");
        // Successes and failures are kept in separate lists on the source, and failures are
        // printed with a leading "!".
        source.getSuccesses().forEach(message -> System.out.println(message.getString()));
        source.getFailures().forEach(message -> System.out.println("! " + message.getString()));

        System.out.println();
        System.out.println("Tooltip:");
        host.showTooltip(sword, 8, 8).lines().forEach(line -> System.out.println("  " + line));

        System.out.println();
        for (int kill = 1; kill <= 6; kill++) {
            LivingEntity mob = new LivingEntity(level);
            // The 1000-point hit is a player attack from the equipped player, and that is what
            // lets the kill count toward weapon XP. In JobsTest a 20-health kill adds 10 XP.
            mob.hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, player), 1000.0F);
            ItemStatsComponent stats = ItemStatsComponent.readFrom(sword);
            System.out.println("Kill " + kill + " of a 20-health mob: level " + stats.level() + ", XP " + stats.currentXp());
        }

        System.out.println();
        System.out.println("Loot:");
        List<ItemStack> loot = List.of(new ItemStack(Items.f_42383_), new ItemStack(Items.f_42411_),
                new ItemStack(Items.f_42471_), new ItemStack(Items.STICK));
        // The returned list can hold more stacks than went in, because the gem modifier may append
        // a gem, which the second branch below prints.
        for (ItemStack stack : host.generateLoot(loot, RandomSource.m_216327_())) {
            ItemStatsComponent stats = ItemStatsComponent.readFrom(stack);
            GemData gem = GemData.readFrom(stack);
            String name = stack.m_41720_().m_41466_().getString();
            // Stats are checked first, so gem data is only read for stacks that carry no stats.
            if (stats != null) {
                System.out.println("  " + name + ": " + Component.m_237115_(stats.rarity().translationKey()).getString()
                        + ", " + Component.m_237115_(stats.nameSeed().translationKey()).getString() + ", " + stats.affixes()
                        + ", " + stats.maxSockets() + " socket(s)");
            } else if (gem != null) {
                System.out.println("  " + name + ": gem " + gem.type() + " level " + gem.level());
            } else {
                System.out.println("  " + name + ": no stats");
            }
        }
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): a melee weapon item. */
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(double attackDamage, double attackSpeed, Properties properties) {
        super(attackDamage, attackSpeed, properties);
    }
}

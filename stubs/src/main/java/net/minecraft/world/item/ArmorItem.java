/* Stand-in for Minecraft 1.20.1 (not the game's code): an armour piece worn in one slot. */
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    public ArmorItem(EquipmentSlot slot, Properties properties) {
        super(properties);
        this.slot = slot;
    }

    /** The slot this piece is worn in. */
    public EquipmentSlot m_40402_() {
        return slot;
    }
}

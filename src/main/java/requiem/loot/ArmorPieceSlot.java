package requiem.loot;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves the precise {@link AffixSlot} for an armor stack based on its
 * {@link EquipmentSlot} (HEAD / CHEST / LEGS / FEET).
 */
public final class ArmorPieceSlot {

    private ArmorPieceSlot() {
    }

    /**
     * Non-armor stacks and unmapped equipment slots get the generic ARMOR slot rather than null.
     */
    public static AffixSlot fromStack(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem armorItem) {
            EquipmentSlot equipmentSlot = armorItem.m_40402_();
            return switch (equipmentSlot) {
                case HEAD -> AffixSlot.HELMET;
                case CHEST -> AffixSlot.CHESTPLATE;
                case LEGS -> AffixSlot.LEGGINGS;
                case FEET -> AffixSlot.BOOTS;
                default -> AffixSlot.ARMOR;
            };
        }
        return AffixSlot.ARMOR;
    }
}

/* Stand-in for Minecraft 1.20.1 (not the game's code): an item, a count and a tag, which
 * keeps the damage taken as the game does. */
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() {
        return item;
    }

    /** isEmpty */
    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return count;
    }

    /** hasTag */
    public boolean m_41782_() {
        return tag != null;
    }

    /** getTag */
    public CompoundTag m_41783_() {
        return tag;
    }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /** copy */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    /** shrink */
    public void m_41774_(int amount) {
        count -= amount;
    }

    /** The item's own attribute modifiers for the slot. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
        // Ignores any AttributeModifiers list in the tag, which Minecraft uses in place of the
        // item's defaults when present.
        return item.getDefaultAttributeModifiers(slot);
    }

    /** isDamageableItem */
    public boolean m_41763_() {
        // Has no Unbreakable tag check, unlike Minecraft.
        return !m_41619_() && item.getMaxDamage() > 0;
    }

    /** getMaxDamage */
    public int m_41776_() {
        return item.getMaxDamage();
    }

    /** getDamageValue */
    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        // Stores a negative damage as given; Minecraft clamps it to zero.
        m_41784_().m_128405_("Damage", damage);
    }

    @Override
    public String toString() {
        return count + " " + item.m_41466_().getString() + (tag == null ? "" : " " + tag);
    }
}

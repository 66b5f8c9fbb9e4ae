package requiem.loot;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Persistent data attached to a splinter gem item: its type and its current level.
 *
 * Stored inside a dedicated {@value #NBT_KEY} sub-tag of the item stack NBT so
 * it is fully independent from any vanilla or modded NBT already present on
 * the stack.
 *
 * @param type  the affix family this gem belongs to.
 * @param level the current tier of the gem (starts at 1, no theoretical cap).
 */
public record GemData(GemType type, int level) {

    /**
     * Gem data is kept under this one sub-tag. An item counts as a gem only if the sub-tag exists.
     */
    public static final String NBT_KEY = "requiem:gem_data";

    private static final String KEY_TYPE = "Type";
    private static final String KEY_LEVEL = "Level";

    public void writeTo(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(KEY_TYPE, type.name());
        tag.m_128405_(KEY_LEVEL, level);
        // Overwrites any earlier gem data stored under the same key.
        stack.m_41784_().m_128365_(NBT_KEY, tag);
    }

    /**
     * Returns the {@link GemData} embedded in the given stack, or {@code null}
     * if the stack is not a splinter gem.
     */
    public static GemData readFrom(ItemStack stack) {
        // Returns null when the stack has no tag or no gem sub-tag.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(NBT_KEY)) {
            return null;
        }
        CompoundTag tag = stack.m_41783_().m_128469_(NBT_KEY);
        // A stored type name that matches no GemType makes valueOf throw IllegalArgumentException.
        return new GemData(GemType.valueOf(tag.m_128461_(KEY_TYPE)), tag.m_128451_(KEY_LEVEL));
    }
}

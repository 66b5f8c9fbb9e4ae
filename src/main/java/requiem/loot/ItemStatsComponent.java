/*
 * Stores a procedurally generated item's rarity, rolled affixes, name seed, base multipliers,
 * level, XP and gem sockets as one immutable record, and converts it to and from a nested NBT
 * compound on an ItemStack. LootGenerator creates it, LevelingHandler and the loot command read
 * and rewrite it, and writeTo/readFrom are the only points that touch the stack. Every change goes
 * through a with-method that builds a new record, and the result must then be written back with
 * writeTo to persist.
 */
package requiem.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/**
 * Données d'un item généré procéduralement, stockées dans l'ItemStack via NBT.
 */
public record ItemStatsComponent(
        Rarity rarity,
        List<RolledAffix> affixes,
        NamePool.NameSeed nameSeed,
        double baseDamageMultiplier,
        double baseSpeedMultiplier,
        int level,
        long currentXp,
        int maxSockets,
        List<GemData> socketedGems
) {
    /**
     * Key under which the whole component is nested in the stack's tag; readFrom treats its
     * absence as an item with no Requiem stats.
     */
    public static final String NBT_KEY = "requiem:item_stats";

    /**
     * Field names inside the nested tag; toNbt and fromNbt must use the same strings, so renaming
     * one makes already stored stacks stop matching.
     */
    private static final String KEY_RARITY = "Rarity";
    private static final String KEY_AFFIXES = "Affixes";
    private static final String KEY_NAME_THEME = "NameTheme";
    private static final String KEY_NAME_INDEX = "NameIndex";
    private static final String KEY_BASE_DAMAGE_MULT = "BaseDamageMult";
    private static final String KEY_BASE_SPEED_MULT = "BaseSpeedMult";
    private static final String KEY_LEVEL = "Level";
    private static final String KEY_XP = "Xp";
    private static final String KEY_MAX_SOCKETS = "MaxSockets";
    private static final String KEY_SOCKETED_GEMS = "SocketedGems";

    // Bit du flag NBT "HideFlags" qui masque les lignes d'attributs vanilla ("+N Armor" / "+N Attack Damage" etc.).
    private static final int HIDE_ATTRIBUTES_FLAG = 0x02;

    /**
     * Enums are written by name(), so renaming a Rarity or GemType constant breaks reading items
     * saved earlier. Gems are written inline as small Type/Level compounds, and fromNbt mirrors
     * exactly that layout.
     */
    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(KEY_RARITY, rarity.name());

        ListTag affixList = new ListTag();
        for (RolledAffix affix : affixes) {
            affixList.add(affix.toNbt());
        }
        tag.m_128365_(KEY_AFFIXES, affixList);

        tag.m_128359_(KEY_NAME_THEME, nameSeed.poolKey());
        tag.m_128405_(KEY_NAME_INDEX, nameSeed.index());
        tag.m_128347_(KEY_BASE_DAMAGE_MULT, baseDamageMultiplier);
        tag.m_128347_(KEY_BASE_SPEED_MULT, baseSpeedMultiplier);
        tag.m_128405_(KEY_LEVEL, level);
        tag.m_128356_(KEY_XP, currentXp);
        tag.m_128405_(KEY_MAX_SOCKETS, maxSockets);

        ListTag gemList = new ListTag();
        for (GemData gem : socketedGems) {
            CompoundTag gemTag = new CompoundTag();
            gemTag.m_128359_("Type", gem.type().name());
            gemTag.m_128405_("Level", gem.level());
            gemList.add(gemTag);
        }
        tag.m_128365_(KEY_SOCKETED_GEMS, gemList);
        return tag;
    }

    /**
     * Rarity, affixes and the name seed are read without a presence check, and Rarity.valueOf
     * throws IllegalArgumentException for a name that matches no constant. The later fields fall
     * back when their key is absent: multipliers 1.0, level 1 and 0 XP as LootGenerator starts, no
     * sockets, no gems.
     */
    public static ItemStatsComponent fromNbt(CompoundTag tag) {
        Rarity rarity = Rarity.valueOf(tag.m_128461_(KEY_RARITY));

        List<RolledAffix> affixes = new ArrayList<>();
        // 10 = type NBT compound
        ListTag affixList = tag.m_128437_(KEY_AFFIXES, 10);
        for (int i = 0; i < affixList.size(); i++) {
            affixes.add(RolledAffix.fromNbt(affixList.m_128728_(i)));
        }

        NamePool.NameSeed nameSeed = new NamePool.NameSeed(tag.m_128461_(KEY_NAME_THEME), tag.m_128451_(KEY_NAME_INDEX));
        double baseDamageMultiplier = tag.m_128441_(KEY_BASE_DAMAGE_MULT) ? tag.m_128459_(KEY_BASE_DAMAGE_MULT) : 1.0;
        double baseSpeedMultiplier = tag.m_128441_(KEY_BASE_SPEED_MULT) ? tag.m_128459_(KEY_BASE_SPEED_MULT) : 1.0;
        int level = tag.m_128441_(KEY_LEVEL) ? tag.m_128451_(KEY_LEVEL) : 1;
        long currentXp = tag.m_128441_(KEY_XP) ? tag.m_128454_(KEY_XP) : 0L;
        int maxSockets = tag.m_128441_(KEY_MAX_SOCKETS) ? tag.m_128451_(KEY_MAX_SOCKETS) : 0;

        List<GemData> socketedGems = new ArrayList<>();
        if (tag.m_128441_(KEY_SOCKETED_GEMS)) {
            ListTag gemList = tag.m_128437_(KEY_SOCKETED_GEMS, 10);
            for (int i = 0; i < gemList.size(); i++) {
                CompoundTag gemTag = gemList.m_128728_(i);
                socketedGems.add(new GemData(GemType.valueOf(gemTag.m_128461_("Type")), gemTag.m_128451_("Level")));
            }
        }

        return new ItemStatsComponent(rarity, affixes, nameSeed, baseDamageMultiplier, baseSpeedMultiplier,
                level, currentXp, maxSockets, socketedGems);
    }

    /**
     * Keeps every other field and shares the same affix and gem lists; LevelingHandler passes the
     * XP left over after its level-ups.
     */
    public ItemStatsComponent withLevelAndXp(int newLevel, long newXp) {
        return new ItemStatsComponent(rarity, affixes, nameSeed, baseDamageMultiplier, baseSpeedMultiplier,
                newLevel, newXp, maxSockets, socketedGems);
    }

    /**
     * Copies the gem list before appending, so this record stays unchanged, which also works when
     * the list is the immutable empty list from LootGenerator. Capacity is not checked here;
     * hasFreeSocket tells whether maxSockets allows one more.
     */
    public ItemStatsComponent withGemSocketed(GemData gem) {
        List<GemData> updated = new ArrayList<>(this.socketedGems);
        updated.add(gem);
        return new ItemStatsComponent(rarity, affixes, nameSeed, baseDamageMultiplier, baseSpeedMultiplier,
                level, currentXp, maxSockets, updated);
    }

    /**
     * With maxSockets 2 and one gem, 1 < 2 gives true; an item rolled with 0 sockets never has a
     * free one.
     */
    public boolean hasFreeSocket() {
        return socketedGems.size() < maxSockets;
    }

    /**
     * Gets or creates the stack's tag and replaces any earlier component under NBT_KEY, so the
     * stack is changed in place. HideFlags is OR-ed so bits already set are kept: a stored 1
     * becomes 3, and an absent value reads as 0 and becomes 2.
     */
    public void writeTo(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128365_(NBT_KEY, toNbt());
        // Masque les lignes d'attributs vanilla.
        tag.m_128405_("HideFlags", tag.m_128451_("HideFlags") | HIDE_ATTRIBUTES_FLAG);
    }

    /**
     * Returns null when the stack has no tag or lacks the Requiem key; LevelingHandler relies on
     * that null to skip ordinary items.
     */
    public static ItemStatsComponent readFrom(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(NBT_KEY)) {
            return null;
        }
        return fromNbt(stack.m_41783_().m_128469_(NBT_KEY));
    }
}

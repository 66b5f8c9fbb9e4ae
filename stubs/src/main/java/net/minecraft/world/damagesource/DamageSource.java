/* Stand-in for Minecraft 1.20.1 (not the game's code): a hit's damage type and the entity credited. */
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity entity;

    public DamageSource(ResourceKey<DamageType> type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    /** getEntity: who is credited (the shooter for an arrow) */
    public Entity m_7639_() {
        return entity;
    }

    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members().contains(type);
    }

    /** is(type) */
    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.equals(key);
    }
}

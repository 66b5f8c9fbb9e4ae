package requiem.loot;

import java.util.UUID;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Applies affix stats to entities. Five application paths:
 *   - Passive attribute modifiers (recompute on equipment change)
 *   - Outgoing damage multipliers (per damage event)
 *   - Incoming damage resistances (per damage event)
 *   - Fall damage reduction (per fall event)
 *   - Projectile-related stats (arrow spawn)
 *
 * Damage calculation pipeline (per LivingHurtEvent, attacker side):
 *
 *   final = incoming_damage * base_damage_multiplier
 *         * (1 + (damage_bonus_from_affixes + scaling_bonus_from_level) / 100)
 *         * crit_multiplier
 *         + flat_fire_damage + flat_poison_damage
 *
 * where a crit multiplies by 1 + 50 / 100 for ranged and
 * 1 + (50 + melee_crit_damage) / 100 for melee.
 */
@Mod.EventBusSubscriber(modid = "requiem")
public final class StatApplicationHandler {

    // Fixed UUIDs for our modifiers so re-applying replaces the previous modifier
    private static final UUID MAX_HEALTH_UUID       = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000001");
    private static final UUID MOVE_SPEED_UUID       = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000002");
    private static final UUID ARMOR_UUID            = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000003");
    private static final UUID TOUGHNESS_UUID        = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000004");
    private static final UUID KNOCKBACK_RESIST_UUID = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000005");
    private static final UUID ATTACK_SPEED_UUID     = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000006");
    // Per-weapon variance applied from the weapon's component on equip.
    // Separate UUID from generic attack speed so re-applying either doesn't clobber the other.
    private static final UUID BASE_DAMAGE_VARIANCE_UUID  = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000007");
    private static final UUID BASE_SPEED_VARIANCE_UUID   = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000008");
    /**
     * Each modifier is removed by its UUID before it is re-added. Changing a UUID means later
     * refreshes no longer remove a modifier added under the old one.
     */
    private static final UUID ARMOR_LEVEL_BONUS_UUID    = UUID.fromString("8f2c1a10-0001-4a1e-9b1a-000000000009");

    /** Percent chance added to ignite/poison when the attacker has any flat fire/poison damage. */
    private static final double MINIMUM_STATUS_CHANCE_FROM_FLAT_DAMAGE = 8.0;

    private StatApplicationHandler() {}

    // ============================================================
    // Passive attribute modifiers
    // ============================================================

    @SubscribeEvent
    public static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Any slot change recomputes every passive stat, so each modifier reflects the whole
        // current loadout.
        LivingEntity entity = event.getEntity();
        refreshPassiveAttributes(entity);
    }

    /**
     * The level bonus and the armor affix share the ARMOR attribute under separate UUIDs, so each
     * refresh replaces only its own part.
     */
    private static void refreshPassiveAttributes(LivingEntity entity) {
        applyFlatModifier(entity, Attributes.f_22276_,        MAX_HEALTH_UUID,       "max_health");
        applyPercentModifier(entity, Attributes.f_22279_, MOVE_SPEED_UUID,       "move_speed");
        applyFlatModifier(entity, Attributes.f_22284_,             ARMOR_UUID,            "armor");
        applyFlatModifier(entity, Attributes.f_22285_,   TOUGHNESS_UUID,        "armor_toughness");
        applyPercentModifier(entity, Attributes.f_22278_, KNOCKBACK_RESIST_UUID, "knockback_resistance");
        applyPercentModifier(entity, Attributes.f_22283_,    ATTACK_SPEED_UUID,    "melee_attack_speed");
        applyBaseWeaponSpeedVariance(entity);
        applyArmorLevelBonus(entity);
    }

    /** Adds flat ARMOR based on the level of each equipped armor piece. */
    private static void applyArmorLevelBonus(LivingEntity entity) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22284_);
        if (inst == null) return;
        // This is removed before summing, so unequipping the last leveled piece leaves no bonus.
        // If no instance is returned, the entity is skipped.
        inst.m_22120_(ARMOR_LEVEL_BONUS_UUID);

        double totalBonus = 0;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            ItemStatsComponent stats = ItemStatsComponent.readFrom(entity.m_6844_(slot));
            if (stats == null) continue;
            totalBonus += LevelCurve.armorBonus(stats.level());
        }
        // A total of 0 adds nothing, since the old modifier is already gone.
        if (totalBonus > 0) {
            inst.m_22118_(new AttributeModifier(
                    ARMOR_LEVEL_BONUS_UUID,
                    "requiem:armor_level_bonus",
                    totalBonus,
                    AttributeModifier.Operation.ADDITION
            ));
        }
    }

    /** Apply weapon's rolled attack speed variance (base_multiplier - 1.0 as a MULTIPLY_TOTAL). */
    private static void applyBaseWeaponSpeedVariance(LivingEntity entity) {
        AttributeInstance inst = entity.m_21051_(Attributes.f_22283_);
        if (inst == null) return;
        inst.m_22120_(BASE_SPEED_VARIANCE_UUID);

        // Only the main hand sets speed variance; an off-hand weapon has no effect.
        ItemStack mainHand = entity.m_21205_();
        ItemStatsComponent stats = ItemStatsComponent.readFrom(mainHand);
        // Removal already happened, so switching to an item without stats clears the old variance.
        if (stats == null) return;

        double variance = stats.baseSpeedMultiplier() - 1.0; // e.g. 1.0x -> 0, 1.35x -> +0.35
        // Multipliers below 1 apply too: 0.8 gives -0.2, which makes the total speed 20% lower.
        if (variance != 0) {
            inst.m_22118_(new AttributeModifier(
                    BASE_SPEED_VARIANCE_UUID,
                    "requiem:base_speed_variance",
                    variance,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    /** Replaces the entity's flat modifier for an affix with the current equipped sum. */
    private static void applyFlatModifier(LivingEntity entity, Attribute attr,
                                          UUID uuid, String affixId) {
        AttributeInstance inst = entity.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(uuid);
        // Example: max_health rolls of 4 and 6 on two pieces add a flat +10. Zero or negative sums
        // add nothing.
        double total = StatAggregator.sum(entity, affixId);
        if (total > 0) {
            inst.m_22118_(new AttributeModifier(
                    uuid, "requiem:" + affixId, total, AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Affix values are percents. A total of 15 becomes 0.15 MULTIPLY_TOTAL, which scales the final
     * value by 1.15; knockback resistance, whose base is 0, takes 0.15 as ADDITION instead. Zero or
     * negative sums add nothing.
     */
    private static void applyPercentModifier(LivingEntity entity, Attribute attr,
                                             UUID uuid, String affixId) {
        AttributeInstance inst = entity.m_21051_(attr);
        if (inst == null) return;
        inst.m_22120_(uuid);
        double total = StatAggregator.sum(entity, affixId);
        if (total > 0) {
            inst.m_22118_(new AttributeModifier(
                    uuid, "requiem:" + affixId, total / 100.0,
                    attr == Attributes.f_22278_
                            ? AttributeModifier.Operation.ADDITION
                            : AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
    }

    // ============================================================
    // Outgoing damage (affixes + weapon base + level scaling)
    // ============================================================

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Attacker bonuses run first, so a player victim's resistance reduces the already boosted
        // amount, flat damage included.
        applyAttackerBonuses(event);
        applyVictimResistances(event);
    }

    private static void applyAttackerBonuses(LivingHurtEvent event) {
        // Only player-caused damage is boosted. The prefix picks "ranged_..." or "melee_..." affix
        // ids.
        if (!(event.getSource().m_7639_() instanceof Player attacker)) return;

        boolean ranged = event.getSource().m_269533_(DamageTypeTags.f_268524_);
        String prefix = ranged ? "ranged" : "melee";

        float damage = event.getAmount();

        // Weapon base damage multiplier
        ItemStack weapon = ranged ? findRangedWeapon(attacker) : attacker.m_21205_();
        // Ranged hits take the bow or crossbow from either hand; melee hits use the main hand.
        ItemStatsComponent weaponStats = ItemStatsComponent.readFrom(weapon);
        if (weaponStats != null) {
            damage *= (float) weaponStats.baseDamageMultiplier();
        }

        // Damage % bonus = affix rolls on equipped items + automatic level scaling
        double pctBonus = StatAggregator.sum(attacker, prefix + "_damage");
        // The percent bonus sums rolls on every equipped item, and only the weapon adds level
        // scaling. Example: 20 + 10 gives ×1.3.
        if (weaponStats != null) {
            pctBonus += LevelCurve.damageBonusPercent(weaponStats.level());
        }
        damage *= 1.0f + (float) (pctBonus / 100.0);

        // Crit: +50%, plus melee crit damage affixes for melee
        double critChance = StatAggregator.sum(attacker, prefix + "_crit_chance");
        // Each chance is a percent compared with its own fresh draw, so crit, ignite and poison
        // roll independently.
        if (critChance > 0 && attacker.m_217043_().m_188500_() * 100.0 < critChance) {
            // Melee crit damage adds to the base 50, so 30 gives ×1.8; ranged stays ×1.5.
            double critDamage = ranged
                    ? 50.0
                    : 50.0 + StatAggregator.sum(attacker, "melee_crit_damage");
            damage *= 1.0f + (float) (critDamage / 100.0);
        }

        // Flat bonus damage (fire + poison). Applied LAST, after % / crit.

        double flatFire = StatAggregator.sum(attacker, "flat_fire_damage");
        double flatPoison = StatAggregator.sum(attacker, "flat_poison_damage");
        // Flat damage is added after all multipliers, so it is never scaled. Example: 10 × 1.1 ×
        // 1.3 × 1.8 = 25.74, then +2 fire gives 27.74.
        damage += (float) flatFire;
        damage += (float) flatPoison;

        event.setAmount(damage);

        // Lifesteal from final damage
        double lifesteal = StatAggregator.sum(attacker, "melee_lifesteal");
        if (!ranged && lifesteal > 0) {
            // Lifesteal uses the amount after flat damage but before victim resistances: 20 damage
            // at 5 heals 1.
            attacker.m_5634_((float) (damage * (lifesteal / 100.0)));
        }

        // On-hit status effects
        LivingEntity victim = event.getEntity();

        // Ignite: % chance + flat fire floor
        double igniteChance = StatAggregator.sum(attacker, "ignite_chance");
        // Any flat fire adds 8 points: ignite_chance 10 becomes 18, and flat fire alone gives 8.
        if (flatFire > 0) {
            igniteChance += MINIMUM_STATUS_CHANCE_FROM_FLAT_DAMAGE;
        }
        if (igniteChance > 0 && attacker.m_217043_().m_188500_() * 100.0 < igniteChance) {
            victim.m_20254_(5);
        }

        // Poison: % chance + flat poison floor
        double poisonChance = StatAggregator.sum(attacker, "poison_chance");
        if (flatPoison > 0) {
            poisonChance += MINIMUM_STATUS_CHANCE_FROM_FLAT_DAMAGE;
        }
        if (poisonChance > 0 && attacker.m_217043_().m_188500_() * 100.0 < poisonChance) {
            // The effect lasts 60 ticks at amplifier 0.
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60, 0));
        }
    }

    // ============================================================
    // Incoming damage resistances
    // ============================================================

    private static void applyVictimResistances(LivingHurtEvent event) {
        // Only player victims get resistances.
        if (!(event.getEntity() instanceof Player victim)) return;

        if (event.getSource().m_276093_(DamageTypes.f_268468_)
                || event.getSource().m_276093_(DamageTypes.f_268631_)
                || event.getSource().m_276093_(DamageTypes.f_268546_)) {
            double fireResist = StatAggregator.sum(victim, "fire_resistance");
            if (fireResist > 0) {
                // Capped at 100%, so the amount never goes below zero: 40 gives ×0.6 and 150 gives
                // 0.
                event.setAmount(event.getAmount() * (1 - (float) Math.min(fireResist / 100.0, 1.0)));
            }
        }

        if (event.getSource().m_276093_(DamageTypes.f_268515_)) {
            double poisonResist = StatAggregator.sum(victim, "poison_resistance");
            if (poisonResist > 0) {
                event.setAmount(event.getAmount() * (1 - (float) Math.min(poisonResist / 100.0, 1.0)));
            }
        }
    }

    // ============================================================
    // Fall damage reduction
    // ============================================================

    @SubscribeEvent
    public static void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        double reduction = StatAggregator.sum(player, "fall_damage_reduction");
        if (reduction > 0) {
            // This multiplies the existing multiplier, so other changes to it are kept. 25 gives
            // ×0.75, capped at 100%.
            event.setDamageMultiplier(
                event.getDamageMultiplier() * (1 - (float) Math.min(reduction / 100.0, 1.0)));
        }
    }

    // ============================================================
    // Ranged: bow / crossbow
    // ============================================================

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!(arrow.m_19749_() instanceof LivingEntity shooter)) return;

        // Identify the held bow/crossbow so we honor THAT item's piercing.
        ItemStack weapon = findRangedWeapon(shooter);
        if (weapon.m_41619_()) return;

        // Only the ranged weapon's own rolls and gems count; piercing on armor is ignored.
        double piercing = StatAggregator.sumOnStack(weapon, "ranged_piercing");
        int pierceLevel = (int) Math.round(piercing);
        // The value is rounded (1.6 becomes 2) and applied only when it is higher than the arrow's
        // current level, so it never lowers that level.
        if (pierceLevel > arrow.m_36796_()) {
            arrow.m_36767_((byte) pierceLevel);
        }
    }

    /** Returns the bow or crossbow in either hand, or EMPTY if neither is one. */
    private static ItemStack findRangedWeapon(LivingEntity shooter) {
        // The main hand wins when both hands hold a ranged weapon.
        ItemStack main = shooter.m_21205_();
        if (main.m_41720_() instanceof BowItem
                || main.m_41720_() instanceof CrossbowItem) {
            return main;
        }
        ItemStack off = shooter.m_21206_();
        if (off.m_41720_() instanceof BowItem
                || off.m_41720_() instanceof CrossbowItem) {
            return off;
        }
        return ItemStack.f_41583_;
    }
}

package requiem.loot;

/**
 * The four gems. Each grants one affix when socketed into a weapon and another
 * when socketed into armor, scaling linearly with the gem's level.
 */
public enum GemType {
    /**
     * Arguments are weapon affix id, weapon value per level, armor affix id, armor value per
     * level. For example, RUBY at level 3 gives 3.0 melee_damage or 0.45 armor.
     */
    RUBY("melee_damage", 1.0, "armor", 0.15),
    EMERALD("melee_crit_chance", 0.8, "knockback_resistance", 0.5),
    TOPAZ("melee_attack_speed", 0.6, "move_speed", 0.4),
    AMETHYST("melee_lifesteal", 0.3, "max_health", 0.2);

    private final String weaponAffixId;
    private final double weaponValuePerLevel;
    private final String armorAffixId;
    private final double armorValuePerLevel;

    GemType(String weaponAffixId, double weaponValuePerLevel, String armorAffixId, double armorValuePerLevel) {
        this.weaponAffixId = weaponAffixId;
        this.weaponValuePerLevel = weaponValuePerLevel;
        this.armorAffixId = armorAffixId;
        this.armorValuePerLevel = armorValuePerLevel;
    }

    public String weaponAffixId() {
        return weaponAffixId;
    }

    /**
     * Purely linear with no clamp: level 0 gives 0, and a negative level gives a negative bonus.
     */
    public double weaponBonusAtLevel(int level) {
        return weaponValuePerLevel * level;
    }

    public String armorAffixId() {
        return armorAffixId;
    }

    public double armorBonusAtLevel(int level) {
        return armorValuePerLevel * level;
    }
}

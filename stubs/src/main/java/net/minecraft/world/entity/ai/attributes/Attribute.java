/* Stand-in for Minecraft 1.20.1 (not the game's code): an attribute with its default and range. */
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String descriptionId, double defaultValue, double min, double max) {
    public double sanitizeValue(double value) {
        return Math.max(min, Math.min(max, value));
    }
}

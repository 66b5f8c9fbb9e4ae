/* Stand-in for Minecraft 1.20.1 (not the game's code): an outcome with the object it concerns. */
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    /** success */
    public static <T> InteractionResultHolder<T> m_19090_(T object) {
        return new InteractionResultHolder<>(InteractionResult.SUCCESS, object);
    }

    /** getResult */
    public InteractionResult m_19089_() {
        return result;
    }
}

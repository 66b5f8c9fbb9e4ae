/* Stand-in for Minecraft 1.20.1 (not the game's code): a chat text with a style. */
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** translatable, each %s taking the next argument */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** copy */
    MutableComponent m_6881_();

    /** getStyle */
    Style m_7383_();
}

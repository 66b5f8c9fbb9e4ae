/* Stand-in for Minecraft 1.20.1 (not the game's code): a literal or translated text, its style and
 * the texts appended to it. A translation comes from the loaded lang files, else it is the key. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        String format = Language.getOrDefault(key);
        StringBuilder text = new StringBuilder();
        int next = 0;
        int at = 0;
        // Fills only plain %s placeholders, in order; Minecraft also reads positional %1$s
        // placeholders and the %% escape.
        for (int found = format.indexOf("%s"); found >= 0; found = format.indexOf("%s", at)) {
            Object arg = next < args.length ? args[next++] : "";
            text.append(format, at, found).append(arg instanceof FormattedText t ? t.getString() : String.valueOf(arg));
            at = found + 2;
        }
        return text.append(format.substring(at)).toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public Style m_7383_() {
        return style;
    }

    /** setStyle */
    public MutableComponent m_6270_(Style newStyle) {
        style = newStyle;
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append a literal */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /** withStyle one formatting */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    /** withStyle several */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            m_130940_(format);
        }
        return this;
    }

    /** withStyle by function */
    public MutableComponent m_130938_(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    @Override
    public String toString() {
        // Gives the plain text here; Minecraft's toString gives a debug form listing the contents,
        // siblings and style.
        return getString();
    }
}

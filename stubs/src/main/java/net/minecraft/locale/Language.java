/* Stand-in for Minecraft 1.20.1 (not the game's code): the loaded translations. */
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TEXTS = new HashMap<>();

    private Language() {
    }

    /** The text for a key, or the key itself when no lang file gives one. */
    public static String getOrDefault(String key) {
        return TEXTS.getOrDefault(key, key);
    }

    /** Adds the entries of a lang file; the host calls this when it loads one. */
    public static void inject(Map<String, String> entries) {
        TEXTS.putAll(entries);
    }
}

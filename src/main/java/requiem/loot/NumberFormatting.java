package requiem.loot;

import java.util.Locale;

/**
 * Number display for tooltips.
 */
public final class NumberFormatting {

    private NumberFormatting() {}

    /** Groups the digits by three with spaces: 12345 gives "12 345", 999 stays "999". */
    public static String withSpaces(long value) {
        return String.format(Locale.ROOT, "%,d", value).replace(',', ' ');
    }
}

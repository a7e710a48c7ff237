/*
 * Small string helpers; truncateAtSeparator caps text at MAX_LENGTH characters and prefers to end
 * just before the last separator.
 */
package device.signals;

import java.util.Locale;

public abstract class StringUtils {
    public static final int MAX_LENGTH = 300;

    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }

    // Keeps the whole entries that fit in MAX_LENGTH characters
    public static String truncateAtSeparator(String value, String separator) {
        if (value.length() <= MAX_LENGTH) {
            return value;
        }
        String head = value.substring(0, MAX_LENGTH);
        int end = head.lastIndexOf(separator);
        // If the last separator in the first 300 characters is at index 290, the first 290 are
        // kept; with none, or one at index 0, all 300 stay.
        return end > 0 ? head.substring(0, end) : head;
    }

    public static boolean isNotEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}

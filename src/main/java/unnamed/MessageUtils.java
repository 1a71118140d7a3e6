/*
 * Builds messages.
 */
package unnamed;

public final class MessageUtils {
    private MessageUtils() {
    }

    /** prefix followed by String.valueOf(value). */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}

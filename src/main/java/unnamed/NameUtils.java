/*
 * Kotlin reflection layer: helpers for declaration names.
 */
package unnamed;

public final class NameUtils {
    private NameUtils() {
    }

    /** The name with its first character in ASCII upper case ("name" gives "Name"). */
    public static String capitalizeAsciiOnly(final String name) {
        if (name.isEmpty() || name.charAt(0) < 'a' || name.charAt(0) > 'z') {
            return name;
        }
        return (char) (name.charAt(0) - 'a' + 'A') + name.substring(1);
    }
}

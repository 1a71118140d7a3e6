/*
 * String helpers shared by the project's classes, over Kotlin's kotlin.text functions.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Index of c in s at or after startIndex, or -1. defaults is the mask of arguments left at
     * their defaults, as Kotlin's default-argument bridges take it: bit 4 keeps ignoreCase false;
     * without it the search ignores case.
     */
    public static int indexOf(CharSequence s, char c, int startIndex, int defaults) {
        return StringsKt.indexOf(s, c, startIndex, (defaults & 4) == 0);
    }

    /** True when s holds c, comparing case-sensitively. */
    public static boolean contains(CharSequence s, char c) {
        return StringsKt.contains(s, c, false);
    }

    /** s without leading and trailing whitespace (Kotlin's Char.isWhitespace). */
    public static CharSequence trim(CharSequence s) {
        return StringsKt.trim(s);
    }

    /** True when s is empty or holds only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return StringsKt.isBlank(s);
    }
}

/*
 * String helpers shared by the project's classes.
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    /** True when s starts with prefix, comparing case-insensitively when ignoreCase is set. */
    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}

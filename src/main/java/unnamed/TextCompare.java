/*
 * Text comparisons.
 */
package unnamed;

public final class TextCompare {
    private TextCompare() {
    }

    /** True when both texts are equal apart from letter case, as category labels are compared. */
    public static boolean sameIgnoringCase(String a, String b) {
        return a.equalsIgnoreCase(b);
    }
}

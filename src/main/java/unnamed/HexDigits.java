/*
 * The upper-case hex digits, indexed by nibble value.
 */
package unnamed;

public final class HexDigits {
    private HexDigits() {
    }

    public static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
}

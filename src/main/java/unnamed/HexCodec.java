/*
 * Reads hex digits.
 */
package unnamed;

public final class HexCodec {
    private HexCodec() {
    }

    /** The value 0-15 of a hex digit of either case, or -1 when c is not one. */
    public static int digitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}

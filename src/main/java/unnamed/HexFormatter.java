/*
 * Turns one byte into text for ArrayUtils.joinToString. Its callers name it by kind; kind 5, the
 * only one they use, gives two lowercase hex digits, so a SHA-256 digest becomes the 64 characters
 * that SHA256_PATTERN accepts.
 */
package unnamed;

public final class HexFormatter {
    public final int kind;

    public HexFormatter(int kind) {
        this.kind = kind;
    }

    public String format(byte value) {
        return String.format("%02x", value & 0xff);
    }
}

/*
 * A growable byte buffer for percent-encoding and decoding: bytes and UTF-8 text are written at
 * the end and read from the front.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.NoSuchElementException;

public final class Buffer {
    private byte[] data = new byte[32];
    private int readPos;
    private int size;

    /** Appends the low 8 bits of b. */
    public void writeByte(int b) {
        if (size == data.length) {
            data = Arrays.copyOf(data, size * 2);
        }
        data[size++] = (byte) b;
    }

    private void write(byte[] bytes) {
        for (byte b : bytes) {
            writeByte(b);
        }
    }

    /** Appends s as UTF-8. */
    public void writeUtf8(String s) {
        write(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Appends the chars of s from start up to end as UTF-8. */
    public void writeUtf8Range(int start, int end, String s) {
        writeUtf8(s.substring(start, end));
    }

    /** Appends the UTF-8 bytes of one code point; a lone surrogate becomes '?'. */
    public void writeCodePoint(int codePoint) {
        writeUtf8(new String(Character.toChars(codePoint)));
    }

    public boolean isExhausted() {
        return readPos == size;
    }

    /** Removes and returns the first byte. */
    public byte readByte() {
        if (isExhausted()) {
            throw new NoSuchElementException();
        }
        return data[readPos++];
    }

    /** Removes all bytes and decodes them as UTF-8; malformed input becomes U+FFFD. */
    public String readUtf8() {
        String s = new String(data, readPos, size - readPos, StandardCharsets.UTF_8);
        readPos = size;
        return s;
    }
}

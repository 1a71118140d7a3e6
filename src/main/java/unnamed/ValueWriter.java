/*
 * Writes a value to a ValueOutput as a string or a boolean, chosen by kind. The two shared
 * instances cover both cases, and any kind other than 0 writes a boolean.
 */
package unnamed;

import java.io.IOException;

public final class ValueWriter implements ValueEncoder {

    public final int kind;

    public ValueWriter(int kind) {
        this.kind = kind;
    }

    public static final ValueWriter STRING_WRITER = new ValueWriter(0);
    public static final ValueWriter BOOLEAN_WRITER = new ValueWriter(1);

    @Override
    public final void write(Object value, Object output) throws IOException {
        // Both casts throw ClassCastException when the value or the output has another type, for
        // example an Integer passed to STRING_WRITER.
        switch(kind) {
            case 0: {
                // reads EncoderRegistry so that it is initialised
                FallbackEncoder fallback = EncoderRegistry.FALLBACK;
                ((ValueOutput) output).addString((String) value);
                break;
            }
            default: {
                // reads EncoderRegistry so that it is initialised
                FallbackEncoder fallback = EncoderRegistry.FALLBACK;
                ((ValueOutput) output).addBoolean((Boolean) value);
                break;
            }
        }
    }
}

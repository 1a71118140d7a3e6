/*
 * The encoder for values that no other encoder takes: it refuses them.
 */
package unnamed;

import java.io.IOException;

public final class FallbackEncoder implements ValueEncoder {
    @Override
    public void write(Object value, Object output) throws IOException {
        throw new IOException("No encoder for " + (value == null ? "null" : value.getClass().getName()));
    }
}

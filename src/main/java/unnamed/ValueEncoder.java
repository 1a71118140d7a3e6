/*
 * Writes a value to a ValueOutput.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void write(Object value, Object output) throws IOException;
}

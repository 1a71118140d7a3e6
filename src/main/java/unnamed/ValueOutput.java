/*
 * Where value encoders put their values: the next value of a JSON writer.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public final class ValueOutput {
    private final JsonWriter writer;

    public ValueOutput(JsonWriter writer) {
        this.writer = writer;
    }

    public ValueOutput addString(String value) throws IOException {
        writer.value(value);
        return this;
    }

    public ValueOutput addBoolean(boolean value) throws IOException {
        writer.value(value);
        return this;
    }
}

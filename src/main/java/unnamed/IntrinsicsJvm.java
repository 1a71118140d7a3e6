/*
 * Small helpers for string building and maps, as the Kotlin standard library gives them.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class IntrinsicsJvm {
    private IntrinsicsJvm() {
    }

    /** Appends each value in order. */
    public static StringBuilder appendValues(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder;
    }

    /** A map of one entry. */
    public static Map<String, Object> mapOf(String key, Object value) {
        return Collections.singletonMap(key, value);
    }
}

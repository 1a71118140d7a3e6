/*
 * Kotlin reflection layer: a type as read from class metadata, here only the extensions it carries.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class TypeMessage {
    private final List<Object> extensions;

    public TypeMessage(final Object... extensions) {
        this.extensions = Arrays.asList(extensions);
    }

    public boolean hasExtension(final Object extension) {
        return extensions.contains(extension);
    }
}

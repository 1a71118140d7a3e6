/*
 * Kotlin reflection layer: the kinds of error types, each with the format of its message.
 */
package unnamed;

public enum ErrorTypeKind {
    ERROR_FLEXIBLE_TYPE("Unknown flexible type id %s, bounds %s..%s");

    public final String format;

    ErrorTypeKind(final String format) {
        this.format = format;
    }
}

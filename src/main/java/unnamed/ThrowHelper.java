/*
 * Builds the errors that the throwing adapters and handlers throw.
 */
package unnamed;

public final class ThrowHelper {
    private ThrowHelper() {
    }

    /** The unsupported-operation error for the value, which names it. */
    public static UnsupportedOperationException unsupported(Object value) {
        return new UnsupportedOperationException(String.valueOf(value));
    }
}

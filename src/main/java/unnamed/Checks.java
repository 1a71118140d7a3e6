/*
 * Shared precondition checks.
 */
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** Throws an IllegalStateException with the message (may be null) unless the state holds. */
    public static void checkState(Object message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message == null ? null : String.valueOf(message));
        }
    }

    /** Throws an IllegalStateException with the message; a failed check never returns. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}

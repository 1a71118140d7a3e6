/*
 * Shared error helpers.
 */
package unnamed;

public final class Errors {
    private Errors() {
    }

    /** Always throws an IllegalStateException with the message. */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Reports a failure in the error log under the tag "Errors" and returns to the caller. */
    public static void fail(String message) {
        android.util.Log.e("Errors", message);
    }
}

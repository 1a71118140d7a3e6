/*
 * An input buffer handed out by the pool; cancel() gives it back unused.
 */
package unnamed;

public final class InputBuffer {
    private boolean cancelled;

    /** Cancels the buffer; false when it was cancelled already. */
    public synchronized boolean cancel() {
        if (cancelled) {
            return false;
        }
        cancelled = true;
        return true;
    }
}

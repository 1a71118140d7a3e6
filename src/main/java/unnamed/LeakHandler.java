/*
 * Told when a shared reference is finalized without having been closed.
 */
package unnamed;

public interface LeakHandler {
    /** Reports the unclosed holder; throwable is where it was created, or null. */
    void reportUnclosed(SharedReferenceHolder holder, Throwable throwable);
}

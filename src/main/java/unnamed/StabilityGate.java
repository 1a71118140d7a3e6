/*
 * The camera view's stability state: the token set of the last steady frame, how many steady
 * frames in a row have shared most of their tokens, when that run began and when the last one was
 * seen. ReceiptCameraView updates the fields itself and resets them when a frame fails the checks.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class StabilityGate {
    public Set<String> tokens = Collections.emptySet();
    public int count;
    public long since;
    public long lastSeen;

    /** Forgets the run, so the next steady frame starts a new one. */
    public void reset() {
        tokens = Collections.emptySet();
        count = 0;
        since = 0;
        lastSeen = 0;
    }
}

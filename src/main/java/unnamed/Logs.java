/*
 * Shared logging helpers over android.util.Log (one class; members are added as calls need them).
 */
package unnamed;

import android.util.Log;

public final class Logs {
    private Logs() {
    }

    /** Logs a warning under the tag. */
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}

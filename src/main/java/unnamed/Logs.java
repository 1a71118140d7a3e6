/*
 * Shared logging helpers over android.util.Log.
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

    /** Logs a warning under the class's simple name, formatting args into format. */
    public static void warn(Class<?> tag, String format, Object[] args) {
        Log.w(tag.getSimpleName(), String.format(format, args));
    }
}

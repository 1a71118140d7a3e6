/*
 * Stand-in for ML Kit's recognition logger (not served for the JVM): writes recognizer events to
 * the Android log under its name.
 */
package unnamed;

import android.util.Log;

public final class RecognitionLogger {
    private final String name;

    public RecognitionLogger(String name) {
        this.name = name;
    }

    public void log(String message) {
        Log.d(name, message);
    }
}

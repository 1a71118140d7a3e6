/*
 * Stand-in for ML Kit's logger registry (not served for the JVM): one logger per name.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecognitionLoggers {
    private static final Map<String, RecognitionLogger> LOGGERS = new ConcurrentHashMap<>();

    public static RecognitionLogger forName(String name) {
        return LOGGERS.computeIfAbsent(name, RecognitionLogger::new);
    }
}

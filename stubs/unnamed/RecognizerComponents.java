/*
 * Stand-in for ML Kit's text recognition components (not served for the JVM): one recognition task
 * per options, and the executor selection.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RecognizerComponents {
    public final TaskCache taskCache = new TaskCache();
    public final ExecutorSelector executorSelector = new ExecutorSelector();

    public static final class TaskCache {
        private final Map<Object, RecognitionTask> tasks = new ConcurrentHashMap<>();

        public Object getOrCreate(Object options) {
            return tasks.computeIfAbsent(options, key -> new RecognitionTask((RecognizerOptions) key));
        }
    }
}

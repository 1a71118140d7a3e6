/*
 * Stand-in for ML Kit's shared context (not served for the JVM): the process-wide components,
 * looked up by class.
 */
package unnamed;

import java.util.Map;

public final class VisionContext {
    private static final VisionContext INSTANCE = new VisionContext();

    private final Map<Class<?>, Object> components = Map.of(RecognizerComponents.class, new RecognizerComponents());

    public static VisionContext getInstance() {
        return INSTANCE;
    }

    public Object get(Class<?> type) {
        return components.get(type);
    }
}

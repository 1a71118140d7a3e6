/*
 * Base of the lite proto messages. Each message class registers its default instance when it
 * loads, and answers dynamicMethod(method, argument) by number: 1 the initialized flag, 2 records
 * initialization from the argument, 3 the message info, 4 a new instance, 5 a builder over the
 * default instance, 6 the default instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LiteMessage {
    /** The registered default instance of each message class. */
    static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    public static <T extends LiteMessage> void registerDefault(Class<T> type, T instance) {
        defaultInstances.put(type, instance);
    }

    public abstract Object dynamicMethod(int method, LiteMessage argument);
}

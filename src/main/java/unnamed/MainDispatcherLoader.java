/*
 * Builds the process-wide dispatcher that runs work on the Android main looper, once, when the
 * class loads. A single DispatcherFactory is wrapped as a one-shot iterator and turned into a
 * list, and only its first element is kept; any further elements are consumed and ignored. If no
 * factory is found or the main looper is absent, class initialization fails with an illegal-state
 * error.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

public abstract class MainDispatcherLoader {

    public static final HandlerDispatcher dispatcher;

    static {
        int i = SystemProps.defaultValue;
        Object factory = null;
        String fastServiceLoader = null;
        try {
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException ignored) {
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }
        Iterator factories;
        try {
            // Any failure while creating the factory list surfaces as a ServiceConfigurationError
            // carrying the original throwable as its cause.
            factories = Arrays.asList(new DispatcherFactory()).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        // Kind 3 makes the iterable return this same iterator, so it is passed through constrainOnce
        // before being turned into a list.
        SwitchableIterable switchableIterable = new SwitchableIterable(3, factories);
        Iterator loaded = SequencesKt.toList(SequencesKt.constrainOnce(switchableIterable)).iterator();
        if (loaded.hasNext()) {
            factory = loaded.next();
            if (loaded.hasNext()) {
                do {
                    loaded.next();
                } while (loaded.hasNext());
            }
        }
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new HandlerDispatcher(Handlers.asHandler(mainLooper), false);
            } else {
                Errors.illegalState("The main looper is not available");
                // illegalState always throws
                throw null;
            }
        } else {
            Errors.illegalState("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            // This throw is never reached; it lets the compiler see that the final dispatcher
            // field is assigned on every path that completes normally.
            throw null;
        }
    }
}

/*
 * Stand-in for ML Kit's executor selection (not served for the JVM): recognitions run on one
 * shared pool of background (daemon) threads.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class ExecutorSelector {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "text-recognition");
        thread.setDaemon(true);
        return thread;
    });

    public final Supplier<Executor> executorProvider = () -> POOL;
}

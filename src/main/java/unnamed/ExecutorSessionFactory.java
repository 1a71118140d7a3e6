/*
 * A session factory whose sessions run on its executor (CameraContext.createSession reads it).
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSessionFactory implements SessionFactory {

    public final Executor executor;

    public ExecutorSessionFactory(Executor executor) {
        this.executor = executor;
    }
}

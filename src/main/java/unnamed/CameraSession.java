/*
 * A camera session made by CameraContext.createSession: it runs on the session factory's
 * executor with the context's clock, for its configuration and listener.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class CameraSession {

    public final ExecutorService executor;
    public final Clock clock;
    public final SessionConfig config;
    public final boolean isLegacy;
    public final SessionListener listener;

    public CameraSession(ExecutorService executor, Clock clock, SessionConfig config, boolean isLegacy,
            SessionListener listener) {
        this.executor = executor;
        this.clock = clock;
        this.config = config;
        this.isLegacy = isLegacy;
        this.listener = listener;
    }
}

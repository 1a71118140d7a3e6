/*
 * The pool that hands out input buffers: its config (the tag it logs under) and the futures of
 * the buffers still pending, which InputCancelTask cancels or removes.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BufferPool {
    public final Config config;
    public final List<PendingFuture> pendingFutures = new CopyOnWriteArrayList<>();

    public BufferPool(String tag) {
        this.config = new Config(tag);
    }

    public static final class Config {
        public final String tag;

        public Config(String tag) {
            this.tag = tag;
        }
    }
}

/*
 * The future of an input buffer that the pool has not handed out yet.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class PendingFuture extends CompletableFuture<InputBuffer> {
}

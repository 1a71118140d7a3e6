/*
 * A Runnable whose kind selects one of two actions on a pending future tied to a buffer pool. Kind
 * 0 cancels the future or, if it has already finished, cancels the input buffer it produced; any
 * other kind removes the future from the pool's pending futures.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class InputCancelTask implements Runnable{

	public final BufferPool buffer;
	public final PendingFuture future;
	public final int kind;

	public InputCancelTask(BufferPool buffer, PendingFuture future, int kind) {
		this.kind = kind;
		this.buffer = buffer;
		this.future = future;
	}
	
	@Override
	public final void run() {
		switch(kind) {
		case 0: {
			// cancel returns false when the future has already finished, so the buffer it produced
			// is cancelled instead; failures from get are logged as warnings under the pool's tag,
			// not rethrown.
			if(!future.cancel(true)) {
				Checks.checkState(null, future.isDone());
				try {
					((InputBuffer) future.get()).cancel();
				}catch(ExecutionException | InterruptedException | CancellationException e) {
					Logs.warn(this.buffer.config.tag,"Unable to cancel the input buffer: " + e);
				}
			}
			break;
		}
		default: {
			buffer.pendingFutures.remove(future);
			break;
		}
		}	
	}
}

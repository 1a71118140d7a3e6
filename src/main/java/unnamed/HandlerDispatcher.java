/*
 * A kotlinx coroutine dispatcher that runs its work through an Android Handler, i.e. on the
 * handler's looper thread. With invokeImmediately, work that is already on that looper runs in
 * place instead of being posted.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class HandlerDispatcher extends MainCoroutineDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;

    public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return !invokeImmediately || Looper.myLooper() != handler.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return invokeImmediately ? this : new HandlerDispatcher(handler, true);
    }
}

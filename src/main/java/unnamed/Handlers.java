/*
 * Handler helpers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    private Handlers() {
    }

    /** An asynchronous Handler on the looper: its messages are not held back by sync barriers. */
    public static Handler asHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}

/*
 * Stand-in for Google Play services' task implementation (not served for the JVM): completes once
 * with a result or an exception and then runs its listeners, each on its executor; listeners and
 * continuations given without one run on the main thread, as Play services does.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class TaskResult<T> extends Task<T> {
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private boolean complete;
    private T result;
    private Exception exception;
    private List<Runnable> pending = new ArrayList<>();

    @Override
    public synchronized boolean h() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception f() {
        return exception;
    }

    @Override
    public synchronized T g() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private void finish(T value, Exception error) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            run = pending;
            pending = null;
        }
        run.forEach(Runnable::run);
    }

    /** Runs action on executor once this task is complete (at once if it already is). */
    private void whenComplete(Executor executor, Runnable action) {
        synchronized (this) {
            if (!complete) {
                pending.add(() -> executor.execute(action));
                return;
            }
        }
        executor.execute(action);
    }

    public TaskResult<T> addOnSuccessListener(Executor executor, Consumer<? super T> listener) {
        whenComplete(executor, () -> {
            if (h()) {
                listener.accept(g());
            }
        });
        return this;
    }

    public TaskResult<T> addOnFailureListener(Executor executor, Consumer<Exception> listener) {
        whenComplete(executor, () -> {
            if (!h()) {
                listener.accept(f());
            }
        });
        return this;
    }

    public TaskResult<T> addOnCompleteListener(Consumer<? super TaskResult<T>> listener) {
        whenComplete(MAIN, () -> listener.accept(this));
        return this;
    }

    /**
     * Calls continuation with this task once it is complete; the returned task completes as the
     * task that the continuation returns, or fails with what the continuation throws.
     */
    public TaskResult<Object> continueWithTask(TaskContinuation continuation) {
        TaskResult<Object> next = new TaskResult<>();
        whenComplete(MAIN, () -> {
            Task inner;
            try {
                inner = (Task) continuation.a(this);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            ((TaskResult<?>) inner).addOnCompleteListener(done -> {
                if (done.h()) {
                    next.setResult(done.g());
                } else {
                    next.setException(done.f());
                }
            });
        });
        return next;
    }
}

/*
 * Stand-in for Google Play services' task continuation (not served for the JVM): called with the
 * finished task, it returns the next task of a chain.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
    Object a(Task task) throws Exception;
}

/*
 * A node of the timeout queue: it carries the deadline (System.nanoTime based) and the link to the
 * next node, and gets timedOut() from the watchdog thread (ConfigurableThread's name-only form)
 * once that deadline has passed. The statics are shared by all nodes: the lock that guards the
 * queue, its condition, the head sentinel (null while no watchdog runs) and the companion that
 * schedules nodes.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TimeoutNode {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition condition = lock.newCondition();
    public static final TimeoutCompanion companion = new TimeoutCompanion();
    /** Sentinel before the first waiting node; null when the queue and its watchdog are gone. */
    public static TimeoutNode head;

    /** The deadline in System.nanoTime() units. */
    long timeoutAt;
    TimeoutNode next;

    /** Called on the watchdog thread once the node's deadline has passed; does nothing here. */
    protected void timedOut() {
    }
}

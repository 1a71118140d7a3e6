/*
 * Puts nodes in the timeout queue, ordered by deadline, and starts the watchdog thread when the
 * queue has none (its head is null).
 */
package unnamed;

public final class TimeoutCompanion {

    /** Queues the node to time out timeoutNanos from now. */
    public void schedule(TimeoutNode node, long timeoutNanos) {
        TimeoutNode.lock.lock();
        try {
            if (TimeoutNode.head == null) {
                TimeoutNode.head = new TimeoutNode();
                new ConfigurableThread("Timeout watchdog").start();
            }
            node.timeoutAt = System.nanoTime() + timeoutNanos;
            TimeoutNode prev = TimeoutNode.head;
            while (prev.next != null && prev.next.timeoutAt - node.timeoutAt <= 0) {
                prev = prev.next;
            }
            node.next = prev.next;
            prev.next = node;
            if (prev == TimeoutNode.head) {
                // A new first deadline: wake the watchdog so that it waits for this one.
                TimeoutNode.condition.signal();
            }
        } finally {
            TimeoutNode.lock.unlock();
        }
    }
}

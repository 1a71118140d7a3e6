/*
 * The watchdog's wait on the timeout queue; the caller holds TimeoutNode.lock.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeoutQueue {
    private TimeoutQueue() {
    }

    /**
     * Returns the head itself when the queue is empty, the first node, taken off the queue, when
     * its deadline has passed, or null after waiting towards that deadline (the wait ends early
     * when an earlier node is queued).
     */
    public static TimeoutNode awaitTimeout() throws InterruptedException {
        TimeoutNode head = TimeoutNode.head;
        TimeoutNode node = head.next;
        if (node == null) {
            return head;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        head.next = node.next;
        node.next = null;
        return node;
    }
}

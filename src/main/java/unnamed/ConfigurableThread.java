/*
 * A Thread whose run behaviour depends on the constructor used. The name-only constructor makes a
 * timeout watchdog, and the Runnable constructor runs the task at a lowered priority. The
 * group-and-name constructor makes a lowest-priority thread that only waits until it is
 * interrupted.
 */
package unnamed;

import android.os.Process;

import java.util.concurrent.locks.ReentrantLock;

public final class ConfigurableThread extends Thread {

    /**
     * 0 for the watchdog, 1 for the wrapped Runnable and 2 for the idle thread; each constructor
     * sets it once.
     */
    public final int mode;

    public ConfigurableThread(String name) {
        super(name);
        this.mode = 0;
    }

    public ConfigurableThread(Runnable task) {
        super(task);
        this.mode = 1;
    }

    public ConfigurableThread(ThreadGroup group, String name) {
        super(group, name);
        this.mode = 2;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Watchdog: waits for the next expired timeout and signals it, until the queue empties.
                while (true) {
                    // An interrupt restarts the outer loop instead of ending the thread; only the
                    // empty-queue case returns.
                    try {
                        while (true) {
                            ReentrantLock lock = TimeoutNode.lock;
                            // The shared TimeoutNode lock guards the queue and head, so the wait
                            // and the clearing of head happen under it, while node.timedOut() runs
                            // after the unlock.
                            lock.lock();
                            TimeoutNode node;
                            awaited: {
                                try {
                                    node = TimeoutQueue.awaitTimeout();
                                    // When awaitTimeout returns the head itself, the queue is
                                    // empty, so head is cleared and the thread exits. Any other
                                    // node, including null when the wait ended without an expiry,
                                    // leaves the labelled block and the loop continues.
                                    if (node != TimeoutNode.head) {
                                        break awaited;
                                    }
                                    TimeoutNode.head = null;
                                } finally {
                                    lock.unlock();
                                }
                                return;
                            }
                            if (node != null) {
                                node.timedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
            case 1:
                // The priority is set on the new thread itself before Thread.run executes the
                // Runnable.
                Process.setThreadPriority(9);
                super.run();
                break;
            default:
                // At the lowest priority the thread waits on its own monitor forever, and only an
                // interrupt lets it finish.
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
        }
    }
}

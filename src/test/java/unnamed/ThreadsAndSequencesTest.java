/*
 * Tests several concurrency and iteration helpers. The timeout watchdog fires nodes in deadline
 * order and then empties its queue. Configurable threads run at fixed priorities, and the main
 * dispatcher defers work to the main looper. `SwitchableIterable` walks sources according to an
 * integer kind, including a lazily run suspend sequence block. The file also covers input-buffer
 * cancel tasks and `CompositeSupplier` value semantics. Tests that cross threads poll with a
 * five-second limit rather than sleeping for a fixed time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.google.common.base.Supplier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThreadsAndSequencesTest {

    private static void waitFor(BooleanSupplier what) throws InterruptedException {
        // Polls every 10 ms and fails with "timed out" once five seconds have passed without the
        // condition holding.
        long end = System.currentTimeMillis() + 5000;
        while (!what.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void watchdogTimesNodesOutInDeadlineOrderThenEnds() throws Exception {
        // `timedOut` may be called away from the test thread, so the list is synchronized.
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // Nodes are scheduled out of order, and the deadline is given in nanoseconds: 100 ms
        // becomes 100 × 1,000,000 = 100,000,000.
        for (int ms : new int[] {300, 100, 200}) {
            TimeoutNode.companion.schedule(new TimeoutNode() {
                @Override
                protected void timedOut() {
                    order.add(ms);
                }
            }, ms * 1_000_000L);
        }
        // No node may fire during scheduling itself.
        assertTrue(order.isEmpty());
        // Besides three firings, the queue head must drop back to null, so the watchdog has
        // nothing left queued.
        waitFor(() -> order.size() == 3 && TimeoutNode.head == null);
        assertEquals(Arrays.asList(100, 200, 300), order);
    }

    @Test
    public void runnableThreadRunsAtPriority9AndIdleThreadWaitsAtPriority19UntilInterrupted() throws Exception {
        int[] priority = {0};
        // A thread built from a runnable reads its own priority from inside the run, so the value
        // reflects how the thread started.
        Thread worker = new ConfigurableThread(() -> priority[0] = Process.getThreadPriority(Process.myTid()));
        worker.start();
        worker.join(5000);
        assertEquals(9, priority[0]);

        // Built with a group and a name but no task, the thread parks until it is interrupted, and
        // it must do so at priority 19.
        Thread idle = new ConfigurableThread(new ThreadGroup("idle"), "idle");
        idle.start();
        waitFor(() -> idle.getState() == Thread.State.WAITING);
        assertEquals(19, Process.getThreadPriority((int) idle.getId()));
        idle.interrupt();
        idle.join(5000);
        // The interrupt must end the idle wait rather than be swallowed.
        assertFalse(idle.isAlive());
    }

    @Test
    public void mainDispatcherRunsWorkOnTheMainLooper() throws Exception {
        Looper[] ranOn = {null};
        // Dispatching from a separate thread shows that the block is posted, not run by the
        // caller.
        Thread poster = new Thread(() -> MainDispatcherLoader.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE,
                () -> ranOn[0] = Looper.myLooper()));
        poster.start();
        poster.join(5000);
        // Nothing has run yet: the block only runs once the main looper's queue is processed.
        assertNull(ranOn[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper(), ranOn[0]);
    }

    private static List<Object> items(Iterator<?> it) {
        List<Object> out = new ArrayList<>();
        it.forEachRemaining(out::add);
        return out;
    }

    /**
     * Wraps the source in the given kind and drains a fresh iterator over it.
     */
    private static List<Object> items(int kind, Object source) {
        return items(new SwitchableIterable(kind, source).iterator());
    }

    @Test
    public void iteratorKinds() {
        // The kinds used: 0 walks an array, 1 walks an Iterable, 4 walks the characters of a
        // string, and 5 walks an Enumeration.
        assertEquals(Arrays.asList(1, 2), items(0, new Integer[] {1, 2}));
        assertEquals(Arrays.asList(1, 2), items(1, Arrays.asList(1, 2)));
        assertEquals(Arrays.asList('a', 'b'), items(4, "ab"));
        assertEquals(Arrays.asList(1, 2), items(5, new Vector<>(Arrays.asList(1, 2)).elements()));
        // Kind 3 hands out its one iterator: a second walk finds nothing.
        SwitchableIterable once = new SwitchableIterable(3, Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(1, 2), items(once.iterator()));
        assertFalse(once.iterator().hasNext());
        // Empty sources end at once and refuse next().
        Object[][] empty = {{0, new Object[0]}, {4, ""}, {5, new Vector<>().elements()}};
        for (Object[] kindAndSource : empty) {
            // The kind is unboxed from the pair's first element.
            Iterator<?> it = new SwitchableIterable((Integer) kindAndSource[0], kindAndSource[1]).iterator();
            assertFalse(it.hasNext());
            assertThrows(NoSuchElementException.class, it::next);
        }
    }

    @Test
    public void builderLambdaYieldsLazily() {
        List<String> log = new ArrayList<>();
        // Kind 2 takes a suspend sequence block; creating the iterator must not start it.
        Iterator<?> it = new SwitchableIterable(2, SequenceBlocks.logging(log)).iterator();
        assertTrue(log.isEmpty());
        // `hasNext` runs the block up to its first yield, logging only "start".
        assertTrue(it.hasNext());
        assertEquals(Arrays.asList("start"), log);
        assertEquals(1, it.next());
        // Getting 2 runs past the empty `yieldAll` and logs "after 1" before yielding the first
        // element of the list.
        assertEquals(2, it.next());
        assertEquals(Arrays.asList("start", "after 1"), log);
        assertEquals(3, it.next());
        // The final `hasNext` runs the block to completion, which logs "end".
        assertFalse(it.hasNext());
        assertEquals(Arrays.asList("start", "after 1", "end"), log);
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    public void inputCancelTaskCancelsFutureOrBufferAndRemovesFromPool() {
        // The pool's name doubles as the log tag for its warnings, read back below.
        BufferPool pool = new BufferPool("EncoderPool");
        PendingFuture pending = new PendingFuture();
        // A future that has not completed is cancelled itself.
        new InputCancelTask(pool, pending, 0).run();
        assertTrue(pending.isCancelled());

        InputBuffer buffer = new InputBuffer();
        PendingFuture done = new PendingFuture();
        done.complete(buffer);
        new InputCancelTask(pool, done, 0).run();
        // When the future holds a buffer, the task cancels that buffer, so a second cancel reports
        // false.
        assertFalse("already cancelled", buffer.cancel());

        PendingFuture failed = new PendingFuture();
        failed.completeExceptionally(new IllegalStateException("no codec"));
        // A failed future produces one warning with this prefix and no exception.
        new InputCancelTask(pool, failed, 0).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EncoderPool");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg.startsWith("Unable to cancel the input buffer: "));

        pool.pendingFutures.add(pending);
        // With the last argument 1, the task also takes the future out of the pool's pending list.
        new InputCancelTask(pool, pending, 1).run();
        assertTrue(pool.pendingFutures.isEmpty());
    }

    @Test
    public void compositeSupplier() {
        // An empty supplier list is rejected at construction.
        Exception e = assertThrows(IllegalArgumentException.class, () -> new CompositeSupplier(new ArrayList<>()));
        assertEquals("List of suppliers is empty!", e.getMessage());

        Supplier<Object> a = () -> "a";
        Supplier<Object> b = () -> 2;
        CompositeSupplier composite = new CompositeSupplier(new ArrayList<>(Arrays.asList(a, b)));
        // `get` gathers one value from each supplier in list order.
        assertEquals(Arrays.asList("a", 2), ((SuppliedValues) composite.get()).parts);
        CompositeSupplier same = new CompositeSupplier(new ArrayList<>(Arrays.asList(a, b)));
        // Equality and hash follow the supplier list: the same suppliers in the same order compare
        // equal, and a different list does not.
        assertEquals(composite, same);
        assertEquals(composite.hashCode(), same.hashCode());
        assertNotEquals(composite, new CompositeSupplier(new ArrayList<>(Arrays.asList(b))));
        assertEquals("CompositeSupplier{list=[" + a + ", " + b + "]}", composite.toString());
    }
}

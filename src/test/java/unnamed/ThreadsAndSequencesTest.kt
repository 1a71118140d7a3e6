package unnamed

import android.os.Looper
import android.os.Process
import android.util.Log
import com.google.common.base.Supplier
import java.util.Vector
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ThreadsAndSequencesTest {

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun watchdogTimesNodesOutInDeadlineOrderThenEnds() {
        val order = java.util.Collections.synchronizedList(ArrayList<Int>())
        for (ms in listOf(300, 100, 200)) {
            TimeoutNode.companion.schedule(object : TimeoutNode() {
                override fun timedOut() { order.add(ms) }
            }, ms * 1_000_000L)
        }
        assertTrue(order.isEmpty())
        waitFor { order.size == 3 && TimeoutNode.head == null }
        assertEquals(listOf(100, 200, 300), order)
    }

    @Test
    fun runnableThreadRunsAtPriority9AndIdleThreadWaitsAtPriority19UntilInterrupted() {
        var priority = 0
        val worker = ConfigurableThread(Runnable { priority = Process.getThreadPriority(Process.myTid()) })
        worker.start(); worker.join(5000)
        assertEquals(9, priority)

        val idle = ConfigurableThread(ThreadGroup("idle"), "idle")
        idle.start()
        waitFor { idle.state == Thread.State.WAITING }
        assertEquals(19, Process.getThreadPriority(idle.id.toInt()))
        idle.interrupt(); idle.join(5000)
        assertFalse(idle.isAlive)
    }

    @Test
    fun mainDispatcherRunsWorkOnTheMainLooper() {
        var ranOn: Looper? = null
        val poster = Thread { MainDispatcherLoader.dispatcher.dispatch(EmptyCoroutineContext, Runnable { ranOn = Looper.myLooper() }) }
        poster.start(); poster.join(5000)
        assertEquals(null, ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }

    private fun items(kind: Int, source: Any): List<Any?> = SwitchableIterable(kind, source).iterator().asSequence().toList()

    @Test
    fun iteratorKinds() {
        assertEquals(listOf(1, 2), items(0, arrayOf(1, 2)))
        assertEquals(listOf(1, 2), items(1, listOf(1, 2)))
        assertEquals(listOf('a', 'b'), items(4, "ab"))
        assertEquals(listOf(1, 2), items(5, Vector(listOf(1, 2)).elements()))
        // Kind 3 hands out its one iterator: a second walk finds nothing.
        val once = SwitchableIterable(3, listOf(1, 2).iterator())
        assertEquals(listOf(1, 2), once.iterator().asSequence().toList())
        assertFalse(once.iterator().hasNext())
        // Empty sources end at once and refuse next().
        for ((kind, source) in listOf(0 to arrayOf<Any>(), 4 to "", 5 to Vector<Any>().elements())) {
            val it = SwitchableIterable(kind, source).iterator()
            assertFalse(it.hasNext())
            assertThrows(NoSuchElementException::class.java) { it.next() }
        }
    }

    @Test
    fun builderLambdaYieldsLazily() {
        val log = ArrayList<String>()
        val block: suspend SequenceScope<Any?>.() -> Unit = {
            log.add("start"); yield(1)
            yieldAll(emptyList()); log.add("after 1"); yieldAll(listOf(2, 3))
            log.add("end")
        }
        val it = SwitchableIterable(2, block).iterator()
        assertTrue(log.isEmpty())
        assertTrue(it.hasNext()); assertEquals(listOf("start"), log)
        assertEquals(1, it.next()); assertEquals(2, it.next()); assertEquals(listOf("start", "after 1"), log)
        assertEquals(3, it.next()); assertFalse(it.hasNext())
        assertEquals(listOf("start", "after 1", "end"), log)
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }

    @Test
    fun inputCancelTaskCancelsFutureOrBufferAndRemovesFromPool() {
        val pool = BufferPool("EncoderPool")
        val pending = PendingFuture()
        InputCancelTask(pool, pending, 0).run()
        assertTrue(pending.isCancelled)

        val buffer = InputBuffer()
        val done = PendingFuture().apply { complete(buffer) }
        InputCancelTask(pool, done, 0).run()
        assertFalse("already cancelled", buffer.cancel())

        val failed = PendingFuture().apply { completeExceptionally(IllegalStateException("no codec")) }
        InputCancelTask(pool, failed, 0).run()
        val logs = ShadowLog.getLogsForTag("EncoderPool")
        assertEquals(Log.WARN, logs.single().type)
        assertTrue(logs.single().msg.startsWith("Unable to cancel the input buffer: "))

        pool.pendingFutures.add(pending)
        InputCancelTask(pool, pending, 1).run()
        assertTrue(pool.pendingFutures.isEmpty())
    }

    @Test
    fun compositeSupplier() {
        val e = assertThrows(IllegalArgumentException::class.java) { CompositeSupplier(ArrayList<Any>()) }
        assertEquals("List of suppliers is empty!", e.message)

        val a = Supplier<Any> { "a" }
        val b = Supplier<Any> { 2 }
        val composite = CompositeSupplier(arrayListOf<Any>(a, b))
        assertEquals(listOf("a", 2), (composite.get() as qs1).parts)
        val same = CompositeSupplier(arrayListOf<Any>(a, b))
        assertEquals(composite, same)
        assertEquals(composite.hashCode(), same.hashCode())
        assertNotEquals(composite, CompositeSupplier(arrayListOf<Any>(b)))
        assertEquals("CompositeSupplier{list=[$a, $b]}", composite.toString())
    }
}

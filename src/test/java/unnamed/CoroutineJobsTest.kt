/*
 * Tests the project's job, scope and event-loop internals one behaviour at a time, mostly beside
 * kotlinx.coroutines. The areas covered are scope coroutines resumed from another thread,
 * parent-to-child cancellation handlers, future cancellation, select-state wrapping, the
 * per-thread event loop, exception equality, thread-local context elements, a fixed-size value
 * stack and segment lists. Tests that touch thread-bound state, the event loop or a ThreadLocal,
 * leave it as they found it.
 */
package unnamed

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException
import java.util.concurrent.FutureTask
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@OptIn(InternalCoroutinesApi::class, DelicateCoroutinesApi::class)
class CoroutineJobsTest {

    /**
     * Makes isRemoved writable so a test can mark a node before asking it to unlink.
     */
    private class Node(id: Long, prev: Node?) : LinkedListNode<Node>(id, prev) {
        override var isRemoved = false
    }

    /** Completes a scope coroutine from another thread; returns the thread the caller goes on in. */
    private suspend fun finishElsewhere(undispatched: Boolean): Thread {
        // The uncaught continuation is not redispatched by an interceptor. Returning
        // COROUTINE_SUSPENDED makes the caller wait until the other thread completes the scope.
        suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
            val scope = if (undispatched) UndispatchedCoroutine(uCont.context, uCont) else ScopeCoroutine(uCont.context, uCont)
            thread { scope.resumeWith(Result.success(Unit)) }
            COROUTINE_SUSPENDED
        }
        // Reports the thread that the caller resumed on.
        return Thread.currentThread()
    }

    @Test
    fun undispatchedCoroutineResumesTheCallerInTheCompletingThread() = runBlocking {
        val caller = Thread.currentThread()
        // The plain scope coroutine brings the caller back to runBlocking's thread; the
        // undispatched one resumes it in the thread that completed it.
        assertSame(caller, finishElsewhere(undispatched = false))
        assertNotSame(caller, finishElsewhere(undispatched = true))
    }

    @Test
    fun childContinuationHandsTheParentsCauseToTheChild() {
        var got: Throwable? = null
        val child = object : ChildJob {
            override fun childCancelled(parent: Job): Throwable = parent.getCancellationException()
            override fun parentCancelled(cause: Throwable) { got = cause }
        }
        val parent = Job()
        // On the parent's completion, the handler hands the parent's cancellation cause to
        // parentCancelled, so got carries "stop".
        parent.invokeOnCompletion(ChildContinuation(parent, child))
        parent.cancel(CancellationException("stop"))
        assertEquals("stop", got?.message)
    }

    @Test
    fun futuresAreCancelledOnJobCompletionOrDispose() {
        val job = Job()
        val onCompletion = FutureTask {}
        val onDispose = FutureTask {}
        job.invokeOnCompletion(CancelFutureOnCompletion(job, onCompletion))
        // dispose cancels its future at once, while the completion handler waits for the job to
        // finish.
        DisposableFutureHandle(onDispose).dispose()
        assertTrue(onDispose.isCancelled)
        assertFalse(onCompletion.isCancelled)
        job.cancel()
        assertTrue(onCompletion.isCancelled)
    }

    @Test
    fun selectStatesWrapInstancesAndBooleans() {
        val select = object : SelectInstance<Any?> {
            // Never read here; reading it fails loudly.
            override val completion get() = error("unused")
            override fun trySelect(idempotent: Any?) = true
            override fun performAtomicTrySelect(desc: () -> Any?) = desc()
        }
        // A wrapped SelectInstance unwraps to the same object, and any other value passes through
        // unwrapped.
        assertSame(select, unwrapSelectState(wrapSelectState(select)))
        assertSame("other", wrapSelectState("other"))
        assertFalse(falseState.value)
        assertTrue(trueState.value)
    }

    @Test
    fun eventLoopHolderGivesOneLoopPerThread() {
        // Clears any loop left on this thread by an earlier test. With no loop, nextEventTime
        // reports Long.MAX_VALUE, meaning nothing is scheduled.
        EventLoopHolder.resetEventLoop()
        assertEquals(Long.MAX_VALUE, nextEventTime())
        val loop = EventLoopHolder.getOrCreateEventLoop()
        assertSame(loop, EventLoopHolder.getOrCreateEventLoop())
        var other: EventLoop? = null
        // Another thread gets a loop of its own.
        thread { other = EventLoopHolder.getOrCreateEventLoop() }.join()
        assertNotSame(loop, other)
        var ran = false
        loop.dispatch(EmptyCoroutineContext) { ran = true }
        // A queued task makes the next event due now, 0.
        assertEquals(0L, nextEventTime())
        // After running its only task, the loop has nothing left and reports Long.MAX_VALUE again.
        assertEquals(Long.MAX_VALUE, loop.processNextEvent())
        assertTrue(ran)
        // Leaves the thread without a loop, so later tests start clean.
        EventLoopHolder.resetEventLoop()
        assertNull(EventLoopHolder.getEventLoop())
    }

    @Test
    fun mainDispatcherLoaderFindsWhatKotlinxFinds() {
        val mine = runCatching { MainDispatcherLoader.dispatcher.isDispatchNeeded(EmptyCoroutineContext) }
        val theirs = runCatching { Dispatchers.Main.isDispatchNeeded(EmptyCoroutineContext) }
        // Only the exception class, or its absence, is compared, so both loaders must succeed or
        // fail the same way.
        assertEquals(theirs.exceptionOrNull()?.javaClass, mine.exceptionOrNull()?.javaClass)
    }

    @Test
    fun jobCancellationExceptionEqualityAndCopy() {
        val job = Job()
        val cause = RuntimeException("cause")
        val e = JobCancellationException("m", cause, job)
        assertEquals(JobCancellationException("m", cause, job), e)
        assertEquals(JobCancellationException("m", cause, job).hashCode(), e.hashCode())
        // Equality takes in the job and the cause as well as the message.
        assertNotEquals(JobCancellationException("m", cause, Job()), e)
        assertNotEquals(JobCancellationException("m", null, job), e)
        val copy = e.createCopy()
        // A copy is made only in debug mode; it keeps the original as its cause and the same job.
        if (DebugSwitch.isDebug()) assertTrue(copy?.cause === e && copy?.job === job) else assertNull(copy)
    }

    @Test
    fun completedExceptionallyIsHandledOnce() {
        val state = CompletedExceptionally(RuntimeException())
        assertFalse(state.isHandled)
        assertTrue(state.makeHandled())
        // makeHandled returns true only for the call that marks the state.
        assertFalse(state.makeHandled())
        assertTrue(state.isHandled && CompletedExceptionally(RuntimeException(), handled = true).isHandled)
    }

    @Test
    fun threadLocalElementSetsTheValueWhileTheCoroutineRuns() = runBlocking {
        val local = ThreadLocal<String>()
        withContext(ThreadLocalElement("inside", local)) {
            assertEquals("inside", local.get())
            assertNotNull(coroutineContext[ThreadLocalKey(local)])
        }
        // The element restores the thread's earlier value on leaving, here unset.
        assertNull(local.get())
        assertSame(GlobalScope.coroutineContext, EmptyContextProvider.coroutineContext)
    }

    @Test
    fun valueStackReadsInWriteOrderAfterReset() {
        // Capacity 2. After reset, pops come back in push order, a then b.
        val stack = ValueStack(EmptyCoroutineContext, 2)
        stack.push("a")
        stack.push("b")
        stack.reset()
        assertEquals(listOf("a", "b"), listOf(stack.pop(), stack.pop()))
        // The two pops do not free a slot, so a third push runs past the capacity.
        assertTrue(runCatching { stack.push("c") }.exceptionOrNull() is IndexOutOfBoundsException)
    }

    @Test
    fun removedSegmentIsUnlinked() {
        val n1 = Node(1, null)
        val n2 = Node(2, n1)
        val n3 = Node(3, n2)
        // Each next starts null, so both compare-and-sets succeed and link 1 to 2 to 3.
        assertTrue(n1.compareAndSetNext(null, n2) && n2.compareAndSetNext(null, n3))
        n2.isRemoved = true
        // Once unlinked, n1 and n3 point at each other in both directions.
        n2.remove()
        assertSame(n3, n1.next())
        assertSame(n1, n3.prev)
    }
}

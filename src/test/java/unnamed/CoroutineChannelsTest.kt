/*
 * Runs the project's channel, broadcast, actor, select and scoped-coroutine pieces, mostly beside
 * their kotlinx.coroutines counterparts, and checks that both behave alike. FirstWins is a minimal
 * SelectInstance: the first trySelect or successful atomic attempt claims it, so a test can see
 * which clause or handler gets through. Most tests run inside runBlocking, so launched coroutines,
 * sends and receives interleave on a single thread in a fixed order.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.Channel as KChannel
import kotlinx.coroutines.selects.select as kotlinxSelect

/** A select that the first clause to try wins. */
private class FirstWins<R>(override val completion: Continuation<R>) : SelectInstance<R> {
    var selected = false
    /**
     * also returns the old value, so the first call yields !false = true and sets the flag; every
     * later call yields false.
     */
    override fun trySelect(idempotent: Any?) = !selected.also { selected = true }
    /**
     * Runs desc only while unselected. A null result counts as success and claims the select; any
     * other result is passed back without claiming it. Once claimed, it returns
     * ALREADY_SELECTED_MARKER without running desc.
     */
    override fun performAtomicTrySelect(desc: () -> Any?): Any? =
        if (selected) ALREADY_SELECTED_MARKER else desc().also { if (it == null) selected = true }
}

@OptIn(ObsoleteCoroutinesApi::class)
@Suppress("DEPRECATION", "DEPRECATION_ERROR", "UNCHECKED_CAST")
class CoroutineChannelsTest {

    @Test
    fun lazyBroadcastStartsAtFirstSubscriptionAndDeliversToIt() = runBlocking {
        var started = false
        val block: suspend ProducerScope<Int>.() -> Unit = { started = true; send(1); send(2) }
        // The constructor takes the block as a plain function that includes its continuation,
        // hence the cast.
        val broadcast = LazyBroadcastCoroutine(coroutineContext, BroadcastChannel(1), block as Function2<ProducerScope<Int>, Continuation<Unit>, Any?>)
        // Gives an eagerly started producer a chance to run, so a false flag afterwards shows the
        // start was deferred.
        yield()
        assertFalse(started)
        // Opening the subscription starts the producer. toList ends only because the producer
        // closes the broadcast when its block returns.
        assertEquals(listOf(1, 2), broadcast.openSubscription().toList())
        assertTrue(started && broadcast.isCompleted)
    }

    @Test
    fun actorReceivesInOrderAndEndsWhenClosed() = runBlocking {
        val got = mutableListOf<Int>()
        // With capacity 1, sends past the buffer suspend until the actor takes an element.
        val actor = actor<Int>(capacity = 1) { for (x in channel) got += x }
        (1..3).forEach { actor.send(it) }
        // Closing lets the for loop drain the queued elements and end, so join returns.
        actor.close()
        (actor as Job).join()
        assertEquals(listOf(1, 2, 3), got)
    }

    @Test
    fun lazyActorStartsAtFirstSend() = runBlocking {
        var got: Int? = null
        val actor = actor<Int>(start = CoroutineStart.LAZY) { got = receive() }
        yield()
        // A lazy actor is not active before its first send.
        assertTrue((actor as Job).isActive.not() && got == null)
        actor.send(5)
        actor.join()
        assertEquals(5, got)
    }

    @Test
    fun channelDefaultBufferIsKotlinxDefault() {
        // 64 is the size kotlinx uses for BUFFERED when its system property is not set.
        assertEquals(64, Channel.DEFAULT_BUFFER_SIZE)
        assertEquals(
            listOf(KChannel.UNLIMITED, KChannel.RENDEZVOUS, KChannel.CONFLATED, KChannel.BUFFERED),
            listOf(Channel.UNLIMITED, Channel.RENDEZVOUS, Channel.CONFLATED, Channel.BUFFERED)
        )
        assertEquals(KChannel.DEFAULT_BUFFER_PROPERTY_NAME, Channel.DEFAULT_BUFFER_PROPERTY_NAME)
    }

    @Test
    fun retryingChannelHandsOverOrQueuesUntilClosed() = runBlocking {
        val channel = object : RetryingChannel<Int>() {
            // Exposes the protected select offer path to the test.
            fun offerInSelect(element: Int, select: SelectInstance<*>) = offerSelectInternal(element, select)
        }
        // UNDISPATCHED runs the coroutine up to its suspending receive at once, so a receiver is
        // already waiting when the first offer arrives.
        val waiting = launch(start = CoroutineStart.UNDISPATCHED) { assertEquals(1, channel.receive()) }
        (1..3).forEach { assertTrue(channel.offer(it)) }
        waiting.join()
        val select = FirstWins(Continuation<Unit>(EmptyCoroutineContext) {})
        // No receiver is waiting, so the call reports FAILED, yet 4 still ends up queued, as the
        // receives below show. The call also claims the select.
        assertSame(ChannelResults.FAILED, channel.offerInSelect(4, select))
        // The select is already claimed, so the marker comes back and 5 is never queued.
        assertSame(ALREADY_SELECTED_MARKER, channel.offerInSelect(5, select))
        assertEquals(listOf(2, 3, 4), List(3) { channel.receive() })
        channel.close()
        // After close, offer throws instead of returning false.
        assertTrue(runCatching { channel.offer(6) }.exceptionOrNull() is ClosedSendChannelException)
    }

    @Test
    fun sendBaseReportsTheSharedOfferResultAndFallbackFollowsOwner() {
        val send = object : SendBase<Int>() {
            // The only abstract member; an empty body is enough here.
            override fun resumeWithClosed(closed: Closed<*>) {}
        }
        assertSame(ChannelSymbols.OFFER_RESULT, send.offerResult)
        val owner = Owner()
        val fallback = Owner.ConditionalFallback(send, Dependent(), owner)
        // Null while the owner is active; once the owner is inactive, evaluate yields a Box.
        assertNull(fallback.evaluate(send))
        owner.isActive = false
        assertTrue(fallback.evaluate(send) is Box)
    }

    @Test
    fun scopedCoroutinesIgnoreChildCancelledExceptionOnly() {
        val producer = ChannelCloseCoroutine(EmptyCoroutineContext, KChannel<Int>())
        val flowScope = CancellationAwareContinuation(EmptyCoroutineContext, Continuation<Int>(EmptyCoroutineContext) {})
        for ((job, childCancelled) in listOf<Pair<Job, (Throwable) -> Boolean>>(
            producer to producer::childCancelled, flowScope to flowScope::childCancelled
        )) {
            // Both coroutine kinds report ChildCancelledException as handled and stay active; any
            // other cause cancels them.
            assertTrue(childCancelled(ChildCancelledException()))
            assertTrue(job.isActive)
            childCancelled(IllegalStateException())
            assertTrue(job.isCancelled)
        }
    }

    @Test
    fun producerCoroutineClosesItsChannelAtTheEnd() = runBlocking {
        // UNLIMITED lets both sends finish before toList starts reading.
        val channel = KChannel<Int>(KChannel.UNLIMITED)
        val producer = ChannelCloseCoroutine(coroutineContext, channel)
        // toList can finish only because the producer closes its channel when the block ends.
        producer.start(CoroutineStart.DEFAULT, producer) { send(1); send(2) }
        assertEquals(listOf(1, 2), channel.toList())
    }

    @Test
    fun selectAwaitCompletionDeliversToTheWinningSelectOnly() {
        class DeferredParent(d: CompletableDeferred<Int>) : ParentJob, Deferred<Int> by d {
            /**
             * ParentJob needs this member; everything else delegates to the deferred.
             */
            override fun getChildJobCancellationCause() = CancellationException()
        }
        val deferred = CompletableDeferred<Int>()
        val parent = DeferredParent(deferred)
        var got: Result<Int>? = null
        val select = FirstWins(Continuation<Int>(EmptyCoroutineContext) { got = it })
        parent.invokeOnCompletion(SelectAwaitOnCompletion<Int, Int>(parent, select) { it * 2 })
        // Both handlers share one select. The test expects the first handler's result, 21 * 2 =
        // 42; the second finds the select taken and its -1 is never delivered.
        parent.invokeOnCompletion(SelectAwaitOnCompletion<Int, Int>(parent, select) { -1 })
        deferred.complete(21)
        assertEquals(Result.success(42), got)
    }

    @Test
    fun selectTakesTheClauseThatIsReadyLikeKotlinxSelect() = runBlocking {
        val a = KChannel<Int>(1)
        val b = KChannel<Int>(1)
        // Only b holds an element, so the select must take b's clause and give "b7".
        b.send(7)
        val mine = select<String> { with(it) { a.onReceive { v -> "a$v" }; b.onReceive { v -> "b$v" } } }
        // Refills b so kotlinx's select sees the same channel state.
        b.send(7)
        assertEquals(kotlinxSelect<String> { a.onReceive { v -> "a$v" }; b.onReceive { v -> "b$v" } }, mine)
        // a gets a value only after the delay, so runSuspendBlock must suspend until "a8" arrives.
        launch { delay(10); a.send(8) }
        assertEquals("a8", runSuspendBlock<String> { a.onReceive { v -> "a$v" }; b.onReceive { v -> "b$v" } })
        // An exception thrown inside the builder comes out of select unchanged.
        assertTrue(runCatching { select<Int> { error("in builder") } }.exceptionOrNull() is IllegalStateException)
    }
}

package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The token of a closed channel; [closeCause] is the cause it was closed with, null for a plain close.
 */
class Closed<in E>(@JvmField val closeCause: Throwable?) {
    val sendException: Throwable get() = closeCause ?: ClosedSendChannelException("Channel was closed")
    val receiveException: Throwable get() = closeCause ?: ClosedReceiveChannelException("Channel was closed")
}

/**
 * The send and receive core of a channel, in the shape of kotlinx 1.3's AbstractChannel (kotlinx 1.7 has no such
 * class). Waiting receivers are served in order, elements nobody waits for are queued, and once closed the
 * channel answers each offer with its [Closed] token. A subclass states its buffer kind through
 * isBufferAlwaysFull, isBufferFull, isBufferAlwaysEmpty and isBufferEmpty and may refine offerInternal (offer)
 * and offerSelectInternal (offer within a select).
 */
@OptIn(InternalCoroutinesApi::class)
abstract class AbstractChannel<E> {
    private val queue = ArrayDeque<E>()
    private val receivers = ArrayDeque<CancellableContinuation<E>>()
    private var closed: Closed<E>? = null

    protected abstract fun isBufferAlwaysFull(): Boolean
    protected abstract fun isBufferFull(): Boolean
    protected abstract fun isBufferAlwaysEmpty(): Boolean
    protected abstract fun isBufferEmpty(): Boolean

    /**
     * True when a receiver waits or the channel is closed.
     */
    protected fun hasReceiveOrClosed(): Boolean = synchronized(this) { receivers.isNotEmpty() || closed != null }

    /**
     * Hands [element] to the first waiting receiver: ChannelResults.FAILED when one took it, RETRY when none
     * waits, the Closed token when the channel is closed.
     */
    protected open fun offerInternal(element: E): Any = synchronized(this) { closed ?: handOver(element) }

    /**
     * Queues [element] when no receiver waits: null when it was queued, the Closed token when the channel is
     * closed, else the waiting receiver (the offer is to be tried again).
     */
    protected fun sendBuffered(element: E): Any? = synchronized(this) {
        closed ?: receivers.firstOrNull() ?: run {
            queue.addLast(element)
            null
        }
    }

    /**
     * The step that queues [element] within a select; it answers as sendBuffered does.
     */
    protected fun describeSendBuffered(element: E): () -> Any? = { sendBuffered(element) }

    /**
     * Offers [element] within [select]: as offerInternal, once handing it over has won the select; ALREADY_SELECTED_MARKER
     * when another clause won before.
     */
    protected open fun offerSelectInternal(element: E, select: SelectInstance<*>): Any =
        select.performAtomicTrySelect {
            synchronized(this) { closed ?: handOver(element).takeIf { it !== ChannelResults.FAILED } }
        } ?: ChannelResults.FAILED

    private fun handOver(element: E): Any {
        while (true) {
            val receiver = receivers.removeFirstOrNull() ?: return ChannelResults.RETRY
            val token = receiver.tryResume(element) ?: continue
            receiver.completeResume(token)
            return ChannelResults.FAILED
        }
    }

    /**
     * Offers [element]: true when it was handed over or queued, false when it has to wait; a closed channel
     * throws its close cause (ClosedSendChannelException after a plain close).
     */
    fun offer(element: E): Boolean = when (val result = offerInternal(element)) {
        ChannelResults.FAILED -> true
        is Closed<*> -> throw result.sendException
        else -> false
    }

    /**
     * The first queued element, or the next one offered; a closed channel, once drained, throws its close cause
     * (ClosedReceiveChannelException after a plain close).
     */
    suspend fun receive(): E = suspendCancellableCoroutine { cont ->
        synchronized(this) {
            val closed = closed
            when {
                queue.isNotEmpty() -> cont.resume(queue.removeFirst())
                closed != null -> cont.resumeWithException(closed.receiveException)
                else -> {
                    receivers.addLast(cont)
                    cont.invokeOnCancellation { synchronized(this) { receivers.remove(cont) } }
                }
            }
        }
    }

    /**
     * Closes the channel: later offers get the Closed token and waiting receivers fail, while queued elements can
     * still be received. False when it was closed already.
     */
    fun close(cause: Throwable? = null): Boolean {
        val token = Closed<E>(cause)
        val waiting = synchronized(this) {
            if (closed != null) return false
            closed = token
            receivers.toList().also { receivers.clear() }
        }
        waiting.forEach { it.resumeWithException(token.receiveException) }
        return true
    }
}

package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine that is its channel too (kotlinx keeps these classes internal): cancelling the coroutine cancels
 * the channel.
 */
@OptIn(InternalCoroutinesApi::class)
open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    @JvmField protected val _channel: Channel<E>,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active), Channel<E> by _channel {

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Kept for binary compatibility")
    override fun cancel() {
        cancel(null)
    }

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Kept for binary compatibility")
    final override fun cancel(cause: Throwable?): Boolean {
        cancelInternal(cause ?: JobCancellationException("$this was cancelled", null, this))
        return true
    }

    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) return
        cancelInternal(cause ?: JobCancellationException("$this was cancelled", null, this))
    }

    override fun cancelInternal(cause: Throwable) {
        val exception = cause as? CancellationException ?: JobCancellationException("$this was cancelled", cause, this)
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }
}

/**
 * The coroutine of produce {}: it sends into its channel, and its end closes the channel, with the failure if it
 * failed. handleChildCancelled and cancelWithCause are the hooks subclasses use: handleChildCancelled decides what
 * a child's failure does (childCancelled), cancelWithCause cancels this coroutine with a cause.
 */
@OptIn(InternalCoroutinesApi::class)
open class ProducerCoroutine<E>(parentContext: CoroutineContext, channel: Channel<E>) :
    ChannelCoroutine<E>(parentContext, channel, true), ProducerScope<E> {

    override val isActive: Boolean get() = super.isActive

    override val channel: SendChannel<E> get() = this

    final override fun childCancelled(cause: Throwable): Boolean = handleChildCancelled(cause)

    open fun handleChildCancelled(cause: Throwable): Boolean = super.childCancelled(cause)

    fun cancelWithCause(cause: Throwable): Boolean = cancelCoroutine(cause)

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }
}

/**
 * The coroutine of actor {}: it receives from its channel, and its end cancels the channel (with its failure).
 */
@OptIn(InternalCoroutinesApi::class, ObsoleteCoroutinesApi::class)
open class ActorCoroutine<E>(parentContext: CoroutineContext, channel: Channel<E>, active: Boolean) :
    ChannelCoroutine<E>(parentContext, channel, active), ActorScope<E> {

    override val channel: Channel<E> get() = this

    override fun onCancelling(cause: Throwable?) {
        _channel.cancel(cause?.let { it as? CancellationException ?: JobCancellationException("$this failed", it, this) })
    }

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

/**
 * An actor made with CoroutineStart.LAZY: its block starts at the first send, trySend or close.
 */
@OptIn(ObsoleteCoroutinesApi::class)
class LazyActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>,
    private val block: suspend ActorScope<E>.() -> Unit
) : ActorCoroutine<E>(parentContext, channel, false) {

    override fun onStart() = start(CoroutineStart.DEFAULT, this, block)

    override suspend fun send(element: E) {
        start()
        super.send(element)
    }

    override fun trySend(element: E): ChannelResult<Unit> {
        start()
        return super.trySend(element)
    }

    override fun close(cause: Throwable?): Boolean {
        val closed = super.close(cause)
        start()
        return closed
    }
}

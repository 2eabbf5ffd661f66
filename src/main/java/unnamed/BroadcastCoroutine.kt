package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The coroutine of broadcast {} (kotlinx keeps it internal): it sends into its broadcast channel, and its end
 * closes that channel, with the failure if it failed. The hooks subclasses use: onCoroutineStart runs when the
 * coroutine starts, openChannelSubscription opens a subscription, broadcastChannel is the broadcast channel.
 */
@OptIn(InternalCoroutinesApi::class, ObsoleteCoroutinesApi::class)
open class BroadcastCoroutine<E>(
    parentContext: CoroutineContext,
    private val _channel: BroadcastChannel<E>,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active), ProducerScope<E>, BroadcastChannel<E> by _channel {

    override val isActive: Boolean get() = super.isActive

    override val channel: SendChannel<E> get() = this

    protected fun broadcastChannel(): BroadcastChannel<E> = _channel

    final override fun onStart() = onCoroutineStart()

    protected open fun onCoroutineStart() {}

    final override fun openSubscription(): ReceiveChannel<E> = openChannelSubscription()

    open fun openChannelSubscription(): ReceiveChannel<E> = _channel.openSubscription()

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Kept for binary compatibility")
    final override fun cancel(cause: Throwable?): Boolean {
        cancelInternal(cause ?: JobCancellationException("$this was cancelled", null, this))
        return true
    }

    override fun cancel(cause: CancellationException?) {
        cancelInternal(cause ?: JobCancellationException("$this was cancelled", null, this))
    }

    override fun cancelInternal(cause: Throwable) {
        val exception = cause as? CancellationException ?: JobCancellationException("$this was cancelled", cause, this)
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun onCompleted(value: Unit) {
        _channel.close()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!_channel.close(cause) && !handled) handleCoroutineException(context, cause)
    }

    override fun close(cause: Throwable?): Boolean {
        val result = _channel.close(cause)
        start()
        return result
    }
}

/**
 * Starts the suspending [block] on [receiver] through the dispatcher of [completion], which gets its outcome; a
 * completion whose job is already cancelled gets that cancellation instead.
 */
@OptIn(InternalCoroutinesApi::class)
internal fun <R, T> startCoroutineCancellable(
    block: Function2<R, Continuation<T>, Any?>,
    receiver: R,
    completion: Continuation<T>
) {
    val job = completion.context[Job]
    if (job != null && job.isCancelled) return completion.resumeWithException(job.getCancellationException())
    @Suppress("UNCHECKED_CAST")
    (block as suspend R.() -> T).createCoroutineUnintercepted(receiver, completion).intercepted().resume(Unit)
}

/*
 * Runs a broadcast producer block lazily. The coroutine is created inactive, and the block is
 * launched only when the coroutine starts. Opening a subscription triggers that start.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

class LazyBroadcastCoroutine<E>(
        parentContext: CoroutineContext,
        channel: BroadcastChannel<E>,
        block: Function2<in ProducerScope<in E>, in Continuation<in Unit>, out Any?>
) : BroadcastCoroutine<E>(parentContext, channel, false) {

    private var _produce: Function2<in ProducerScope<in E>, in Continuation<in Unit>, out Any?>? = block

    override fun onCoroutineStart() {
        // The block is kept until the first start and then cleared, so any later call fails with
        // "Already started".
        val block = _produce ?: error("Already started")
        _produce = null
        startCoroutineCancellable(block, this, this)
    }

    override fun openChannelSubscription(): ReceiveChannel<E> {
        val channel = broadcastChannel()

        // Subscribing before start() lets this subscription receive what the block sends once it
        // runs.
        val subscription = channel.openSubscription()

        start()
        return subscription
    }
}

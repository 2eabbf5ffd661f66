package unnamed

import kotlin.Function2 as vr4
import kotlin.Unit as ci4
import kotlin.coroutines.Continuation as rm4
import kotlin.coroutines.CoroutineContext as um4
import kotlinx.coroutines.channels.BroadcastChannel as w65
import kotlinx.coroutines.channels.ProducerScope as r75
import kotlinx.coroutines.channels.ReceiveChannel as t75
import unnamed.BroadcastCoroutine as y65

class n75<E>(
        parentContext: um4,
        channel: w65<E>,
        block: vr4<in r75<in E>, in rm4<in ci4>, out Any?>
) : y65<E>(parentContext, channel, false) {

    private var _produce: vr4<in r75<in E>, in rm4<in ci4>, out Any?>? = block

    override fun F() {
        val block = _produce ?: error("Already started")
        _produce = null
        startCoroutineCancellable(block, this, this)
    }

    override fun g(): t75<E> {
        val channel = H()

        val subscription = channel.openSubscription()

        start()
        return subscription
    }
}

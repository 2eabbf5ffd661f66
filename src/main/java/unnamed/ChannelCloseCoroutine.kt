/*
 * A producer coroutine over a channel that treats a child's ChildCancelledException as handled and
 * cancels itself with any other cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel

class ChannelCloseCoroutine<T> (
    parentContext: CoroutineContext,
    channel: Channel<T>
) : ProducerCoroutine<T>(parentContext, channel) {

    // ChildCancelledException 类型的原因视为已处理，其余交给 cancelWithCause 处理
    override fun handleChildCancelled(cause: Throwable): Boolean {
        if(cause is ChildCancelledException)return true
        return cancelWithCause(cause)
    }

}

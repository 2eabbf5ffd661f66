package unnamed

import kotlin.coroutines.CoroutineContext as um4
import kotlinx.coroutines.channels.Channel as a75
import unnamed.ChildCancelledException as eb5
import unnamed.ProducerCoroutine as q75

class ChannelCloseCoroutine<T> (
    parentContext: um4,
    channel: a75<T>
) : q75<T>(parentContext, channel) {

    // eb5 类型的原因视为已处理，其余交给 b 处理
    override fun g(cause: Throwable): Boolean {
        if(cause is eb5)return true
        return b(cause)
    }

}

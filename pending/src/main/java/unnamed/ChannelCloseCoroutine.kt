package unnamed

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

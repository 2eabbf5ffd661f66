/*
 * Keeps at most one EventLoop per thread in a ThreadLocal. getOrCreateEventLoop creates and stores
 * a loop for the calling thread on first use. getEventLoop never creates one, and resetEventLoop
 * and setEventLoop replace the stored value.
 */
package unnamed

internal object EventLoopHolder {

    private val threadLocalEventLoop = ThreadLocal<EventLoop>()

    /**
     * 如果存在，那么Holder会包含一个EventLoop
     */
    internal fun getEventLoop(): EventLoop? {
        return threadLocalEventLoop.get()
    }

    /**
     * 获取EventLoop，如果没有则创建并返回
     */
    internal fun getOrCreateEventLoop(): EventLoop {
        var x = threadLocalEventLoop.get()
        if (null == x) {
            x = createEventLoop()
            threadLocalEventLoop.set(x)
        }

        return x
    }

    internal fun resetEventLoop() {
        threadLocalEventLoop.set(null)
    }

    internal fun setEventLoop(eventLoop: EventLoop) {
        threadLocalEventLoop.set(eventLoop)
    }

}

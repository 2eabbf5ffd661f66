/*
 * Thread-bound event loop helpers; nextEventTime gives Long.MAX_VALUE when the current thread has
 * no loop.
 */
package unnamed

/**
 * 创建一个TheadEventLoop
 *
 */
internal fun createEventLoop(): EventLoop = ThreadEventLoop(Thread.currentThread())


internal fun nextEventTime(): Long = EventLoopHolder.getEventLoop()?.nextTime() ?: Long.MAX_VALUE

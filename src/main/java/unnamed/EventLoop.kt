package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher whose tasks wait in a queue until the loop's thread runs them (kotlinx keeps its EventLoop
 * internal).
 */
abstract class EventLoop : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()

    protected abstract val thread: Thread

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        LockSupport.unpark(thread)
    }

    /**
     * Runs the next waiting task, if there is one, and returns [nextTime].
     */
    fun processNextEvent(): Long {
        queue.poll()?.run()
        return nextTime()
    }

    /**
     * How long until the next task is due: 0 while tasks wait, Long.MAX_VALUE when none does.
     */
    fun nextTime(): Long = if (queue.isEmpty()) Long.MAX_VALUE else 0L
}

/**
 * The event loop of [thread]; a dispatch wakes the thread when it is parked waiting for work.
 */
class ThreadEventLoop(override val thread: Thread) : EventLoop()

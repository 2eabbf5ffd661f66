package unnamed

import java.util.concurrent.TimeUnit

@SinceKotlin("1.3")
@ExperimentalTime
object MonotonicTimeSource : AbstractLongTimeSource(TimeUnit.NANOSECONDS), TimeSource {
    /**
     * Readings are in nanoseconds, matching the unit given to the base class.
     */
    override fun read(): Long = System.nanoTime()
    override fun toString(): String = "TimeSource(System.nanoTime())"
}

/*
 * Time source reading System.nanoTime, whose values only make sense as differences between
 * readings, not as wall-clock time.
 */
package unnamed

import kotlin.time.AbstractLongTimeSource
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource

@SinceKotlin("1.3")
@ExperimentalTime
object MonotonicTimeSource : AbstractLongTimeSource(DurationUnit.NANOSECONDS), TimeSource {
    override fun read(): Long = System.nanoTime()
    override fun toString(): String = "TimeSource(System.nanoTime())"
}

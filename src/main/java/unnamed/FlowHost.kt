/*
 * Declares one experimental operation that takes a collector accepting R and a suspending block
 * producing R.
 */
package unnamed

interface FlowHost {
    @ExperimentalApi
    fun <R> launchCollection(collector: ValueCollector<in R>, block: suspend () -> R)
}

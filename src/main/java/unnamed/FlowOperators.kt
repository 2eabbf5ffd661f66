package unnamed

/**
 * The function of a map stage: [block] turns each value into the one passed on.
 */
class FlowTransform(@JvmField val block: suspend (Any?) -> Any?)

/**
 * The function of a scan: [function] folds the accumulator and the next value into the next accumulator.
 */
class CollectTransform(@JvmField val function: suspend (Any?, Any?) -> Any?)

/**
 * What distinct-until-changed flows compare with.
 */
object DistinctOperators {
    /**
     * The comparison of one such flow.
     */
    class ComparingFlow(@JvmField val equivalence: Equivalence)

    fun interface Equivalence {
        /**
         * True when [new] counts as the same as [old], so it is not passed on.
         */
        fun areEquivalent(old: Any?, new: Any?): Boolean
    }
}

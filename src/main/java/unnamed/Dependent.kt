package unnamed

/**
 * A node other parts depend on, such as a send waiting in a channel's queue.
 */
open class Dependent {
    /**
     * A condition checked before something is added next to [node]: evaluate gives null when it holds and a
     * [Box] when it does not.
     */
    abstract class BaseDependent(@JvmField val node: Dependent) {
        abstract fun evaluate(affected: Dependent): Any?
    }
}

/**
 * The answer of a condition that does not hold.
 */
class Box private constructor() {
    companion object {
        fun create() = Box()
    }
}

/**
 * A send waiting in a channel; [offerResult] is what an offer to it reports.
 */
interface Send<in E> {
    val offerResult: Any
}

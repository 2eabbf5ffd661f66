package unnamed

/**
 * A named marker value that equals only itself (kotlinx keeps its Symbol internal).
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}

/**
 * The offer result every [Send] reports.
 */
object ChannelSymbols {
    @JvmField
    val OFFER_RESULT = Symbol("OFFER_RESULT")
}

/**
 * Results of an offer in [AbstractChannel]. FAILED ends the offer: the element went to a receiver or into the
 * queue (the role kotlinx names OFFER_SUCCESS). RETRY: no receiver took it, so another way is to be tried.
 */
object ChannelResults {
    @JvmField
    val FAILED = Symbol("FAILED")

    @JvmField
    val RETRY = Symbol("RETRY")
}

/**
 * Stands in a "last value" slot before any value came, so that null stays a value like any other.
 */
object NoValue {
    @JvmField
    val MARKER = Symbol("NULL")
}

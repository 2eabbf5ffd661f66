/*
 * Channel send base; subclasses must define how they resume when closed.
 */
package unnamed

abstract class SendBase<E>() : Dependent(), Send<E> {
	override val offerResult get() = ChannelSymbols.OFFER_RESULT
	abstract fun resumeWithClosed(closed: Closed<*>)
}

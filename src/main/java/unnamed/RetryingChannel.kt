package unnamed

open class RetryingChannel<E> : AbstractChannel<E>() {

    /**
     * isBufferAlwaysFull and isBufferFull are fixed to false and isBufferAlwaysEmpty and isBufferEmpty to true;
     * being final, subclasses cannot change them.
     */
    final override fun isBufferAlwaysFull(): Boolean = false
    final override fun isBufferFull(): Boolean = false

    final override fun isBufferAlwaysEmpty(): Boolean = true
    final override fun isBufferEmpty(): Boolean = true

    /**
     * Each pass returns the already-selected marker, FAILED or a Closed result. Only RETRY
     * loops again, and any other result throws.
     */
    override fun offerSelectInternal(element: E, select: SelectInstance<*>): Any {
        while (true) { // loop while the result asks for a retry
            // When hasReceiveOrClosed() is false, the offer goes through select.performAtomicTrySelect, and a null
            // from it counts as FAILED.
            val offerResult: Any = if (hasReceiveOrClosed())
                super.offerSelectInternal(element, select)
            else
                select.performAtomicTrySelect(describeSendBuffered(element)) ?: ChannelResults.FAILED
            when {
                offerResult === ALREADY_SELECTED_MARKER -> return ALREADY_SELECTED_MARKER
                offerResult === ChannelResults.FAILED -> return ChannelResults.FAILED
                offerResult === ChannelResults.RETRY -> continue // retry
                offerResult is Closed<*> -> return offerResult
                else -> error("Invalid result $offerResult")
            }
        }
    }

    override fun offerInternal(element: E): Any {
        while (true) { // loop while the result asks for a retry
            val result = super.offerInternal(element)
            when {
                result === ChannelResults.FAILED -> return result
                // On RETRY, sendBuffered(element) is tried. Null means FAILED, a Closed is returned as
                // closed, and anything else loops back to super.offerInternal.
                result === ChannelResults.RETRY -> {
                    val sendWaiter = sendBuffered(element)
                    when (sendWaiter) {
                        null -> return ChannelResults.FAILED
                        is Closed<*> -> return sendWaiter // closed
                    }
                    // otherwise, just retry
                }
                result is Closed<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}

package unnamed

import unnamed.ALREADY_SELECTED_MARKER as AlreadySelectedMarker
import unnamed.AbstractChannel as o65
import unnamed.Closed as h75
import unnamed.SelectInstance as fe5

open class RetryingChannel<E> : o65<E>() {

    /**
     * m and n are fixed to false and t and u to true; being final, subclasses cannot change them.
     */
    final override fun m(): Boolean = false
    final override fun n(): Boolean = false

    final override fun t(): Boolean = true
    final override fun u(): Boolean = true

    /**
     * Each pass returns the already-selected marker, FAILED or a closed h75 result. Only RETRY
     * loops again, and any other result throws.
     */
    override fun a(element: E, select: fe5<*>): Any {
        while (true) { // loop while the result asks for a retry
            // When s() is false, the offer goes through select.performAtomicTrySelect, and a null
            // from it counts as FAILED.
            val offerResult: Any = if (s())
                super.a(element, select)
            else
                select.performAtomicTrySelect(a(element)) ?: ChannelResults.FAILED
            when {
                offerResult === AlreadySelectedMarker -> return AlreadySelectedMarker
                offerResult === ChannelResults.FAILED -> return ChannelResults.FAILED
                offerResult === ChannelResults.RETRY -> continue // retry
                offerResult is h75<*> -> return offerResult
                else -> error("Invalid result $offerResult")
            }
        }
    }

    override fun d(element: E): Any {
        while (true) { // loop while the result asks for a retry
            val result = super.d(element)
            when {
                result === ChannelResults.FAILED -> return result
                // On RETRY, e(element) is tried. Null means FAILED, an h75 is returned as closed,
                // and anything else loops back to super.d.
                result === ChannelResults.RETRY -> {
                    val sendWaiter = e(element)
                    when (sendWaiter) {
                        null -> return ChannelResults.FAILED
                        is h75<*> -> return sendWaiter // closed
                    }
                    // otherwise, just retry
                }
                result is h75<*> -> return result
                else -> error("Invalid offerInternal result $result")
            }
        }
    }
}

/*
 * Each emit reads the last forwarded value from the shared Ref, compares it using equalityHolder's
 * equivalence, and on a change stores the value and then passes it downstream.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

// Forwards a value only when it differs from the last forwarded one.
class DistinctFlow(
    @JvmField val upstream: FlowCollector<Any?>,
    @JvmField val stateHolder: Ref.ObjectRef<Any?>,
    @JvmField val equalityHolder: DistinctOperators.ComparingFlow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val previousValue = stateHolder.element
        // NoValue.MARKER means nothing has been forwarded yet, so the first value always passes.
        val isDifferent = previousValue === NoValue.MARKER ||
            !equalityHolder.equivalence.areEquivalent(previousValue, value)

        if (isDifferent) {
            stateHolder.element = value
            upstream.emit(value)
        }
    }
}

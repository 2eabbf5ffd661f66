/*
 * Folds each upstream value into the shared accumulator with transform.function, then emits the
 * updated accumulator downstream, once per value.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class CollectFlowCollector<T>(val collector: FlowCollector<Any?>, val accumulator: Ref.ObjectRef<Any?>, val transform: CollectTransform) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        accumulator.element = transform.function(accumulator.element, value)
        collector.emit(accumulator.element)
    }
}

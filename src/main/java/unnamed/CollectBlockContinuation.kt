package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Block that applies the transform to one value, emitting into the given collector
internal fun applyTransformBlock(
    transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
    collector: FlowCollector<Any?>,
    value: Any?,
): suspend CoroutineScope.() -> Unit = {
    collector.transform(value)
}

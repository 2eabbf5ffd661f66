/*
 * Forwards each emitted value to upstream after passing it through the transform's block.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FlowStage(
    val upstream: FlowCollector<Any?>,
    val transform: FlowTransform,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) =
            upstream.emit(transform.block(value))
}

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.NoValue.MARKER as NULL
import kotlin.jvm.internal.Ref

@PublishedApi
internal class DistinctUntilChangedCollector(
    private val collector: FlowCollector<Any?>,
    private val lastValue: Ref.ObjectRef<Any?>,
    private val keySelector: (Any?) -> Any?
) : FlowCollector<Any?> {

  override suspend fun emit(value: Any?) {
    val key = keySelector.invoke(value)
    val previous = lastValue.element
    if (previous === NULL) {
      lastValue.element = key
      collector.emit(value)
    } else if (previous != key) {
      lastValue.element = key
      collector.emit(value)
    }
  }
}

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyContextProvider: CoroutineScope {
  override val coroutineContext: CoroutineContext
    get() = EmptyCoroutineContext
}

package unnamed

import unnamed.ScopeCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class UndispatchedCoroutine<in T>(
  context: CoroutineContext,
  uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {

  override val resumeMode: Int get() = 3
}

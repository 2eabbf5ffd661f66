package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

class CancellationAwareContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {

    /**
     * Causes of type ChildCancelledException return true without calling cancelWithCause.
     */
    override fun handleChildCancelled(cause: Throwable): Boolean {
        return if (cause is ChildCancelledException) true else {
            cancelWithCause(cause)
        }
    }
}

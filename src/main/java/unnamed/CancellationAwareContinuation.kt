package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import unnamed.ChildCancelledException as eb5
import unnamed.ScopeCoroutine as pc5

class CancellationAwareContinuation<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : pc5<T>(context, uCont) {

    /**
     * Causes of type eb5 return true without calling b.
     */
    override fun g(cause: Throwable): Boolean {
        return if (cause is eb5) true else {
            b(cause)
        }
    }
}

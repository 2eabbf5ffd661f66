package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

/**
 * The coroutine of a scope a suspended caller waits for, as coroutineScope and flow operators make it (kotlinx
 * keeps it internal). Its outcome goes back to [uCont] through uCont's dispatcher, or at once in the completing
 * thread when [resumeMode] is 3 (undispatched). handleChildCancelled and cancelWithCause are the hooks subclasses
 * use: handleChildCancelled decides what a child's failure does (childCancelled), cancelWithCause cancels this
 * coroutine with a cause.
 */
@OptIn(InternalCoroutinesApi::class)
open class ScopeCoroutine<in T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>
) : AbstractCoroutine<T>(context, true, true) {

    open val resumeMode: Int get() = 1

    final override val isScopedCoroutine: Boolean get() = true

    final override fun childCancelled(cause: Throwable): Boolean = handleChildCancelled(cause)

    open fun handleChildCancelled(cause: Throwable): Boolean = super.childCancelled(cause)

    fun cancelWithCause(cause: Throwable): Boolean = cancelCoroutine(cause)

    override fun onCompleted(value: T) = resumeCaller(Result.success(value))

    override fun onCancelled(cause: Throwable, handled: Boolean) = resumeCaller(Result.failure(cause))

    private fun resumeCaller(result: Result<T>) =
        if (resumeMode == 3) uCont.resumeWith(result) else uCont.intercepted().resumeWith(result)
}

/**
 * Cancels a child of a scope on purpose (flow operators stop their producer this way), so the scope does not take
 * it for a failure of its own (kotlinx keeps it internal).
 */
class ChildCancelledException : CancellationException("Child of the scoped flow was cancelled")

package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@PublishedApi
internal suspend inline fun <R> runSuspendBlock(crossinline block: SelectBuilder<in R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val scope = SelectBuilderImpl<R>(uCont)
        // A throw from block goes to scope.handleBuilderException instead of escaping. The result
        // of scope.getResult() is returned.
        try {
            block(scope)
        } catch (e: Throwable) {
            scope.handleBuilderException(e)
        }
        scope.getResult()
    }

package unnamed

import unnamed.SelectBuilder as ae5
import unnamed.SelectBuilderImpl as ie5
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@PublishedApi
internal suspend inline fun <R> runSuspendBlock(crossinline block: ae5<in R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val scope = ie5<R>(uCont)
        // A throw from block goes to scope.handleBuilderException instead of escaping. The result
        // of scope.getResult() is returned.
        try {
            block(scope)
        } catch (e: Throwable) {
            scope.handleBuilderException(e)
        }
        scope.getResult()
    }

package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@PublishedApi
internal suspend inline fun <R> runSuspendBlock(crossinline block: ae5<in R>.() -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val scope = ie5<R>(uCont)
        // A throw from block goes to scope.a instead of escaping. The result of scope.c() is
        // returned.
        try {
            block(scope)
        } catch (e: Throwable) {
            scope.a(e)
        }
        scope.c()
    }

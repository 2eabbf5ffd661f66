package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

val ALREADY_SELECTED_MARKER: Any = Symbol("ALREADY_SELECTED")

val UNDECIDED_MARKER: Any = Symbol("UNDECIDED")

val RESUMED_MARKER: Any = Symbol("RESUMED")

fun placeholderOne() = Unit

fun placeholderTwo() = Unit

fun placeholderThree() = Unit

// Runs the block on a new builder bound to the caller's continuation and returns its result,
// or suspends when the result is not ready yet.
suspend inline fun <R> select(crossinline block: (SelectBuilder<R>) -> Unit): R =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        SelectBuilderImpl<R>(continuation).apply {
            // An exception thrown while building is passed to the builder's handler rather than
            // thrown directly from here.
            try { block(this) } catch (e: Throwable) { handleBuilderException(e) }
        }.getResult()
    }

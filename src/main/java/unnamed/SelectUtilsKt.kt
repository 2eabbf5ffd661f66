/*
 * Shared constants and helpers for select state: mode values, a no-result marker, a sealed marker
 * symbol and two shared boolean state objects. wrapSelectState boxes a SelectInstance in a
 * SelectState, and unwrapSelectState reverses it, leaving any other value unchanged.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

internal const val MODE_WAITING = 0
internal const val MODE_SELECTED = 1
internal const val MODE_CANCELLED = 2
internal const val MODE_COMPLETED = 3

internal const val NO_RESULT = -1

@InternalCoroutinesApi
internal const val UNDEFINED_STATE = 0

@InternalCoroutinesApi
internal const val DEFINED_STATE = 1

@SharedImmutable
internal val SEALED_MARKER = Symbol("SEALED")


@InternalCoroutinesApi
@Suppress("NOTHING_TO_INLINE")
internal inline fun wrapSelectState(state: Any?): Any? = when (state) {
    is SelectInstance<*> -> SelectState(state)
    else -> state
}

/**
 * When the wrapped instance is null, the SelectState itself is returned instead of null.
 */
@InternalCoroutinesApi
@Suppress("NOTHING_TO_INLINE")
internal inline fun unwrapSelectState(state: Any?): Any? = when (state) {
    is SelectState -> state.instance ?: state
    else -> state
}


internal val FALSE_STATE = BooleanState(false)
internal val TRUE_STATE = BooleanState(true)

internal inline val falseState get() = FALSE_STATE
internal inline val trueState get() = TRUE_STATE


internal inline val sealedMarker get() = SEALED_MARKER

package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine

/**
 * One select in progress as its clauses see it, in the kotlinx 1.3 shape (1.7's SelectInstance is sealed and
 * works otherwise): the first clause to win [trySelect] or [performAtomicTrySelect] decides the select, and its
 * result goes to [completion].
 */
interface SelectInstance<in R> {
    val completion: Continuation<R>

    /**
     * True for the first caller only; it then owns the select.
     */
    fun trySelect(idempotent: Any?): Boolean

    /**
     * Runs [desc] and selects in one step when nothing was selected yet: null when both happened, desc's answer
     * when it failed (the select stays open), ALREADY_SELECTED_MARKER when another clause won before.
     */
    fun performAtomicTrySelect(desc: () -> Any?): Any?
}

/**
 * Hands the value of this completed job (a Deferred) through [block] to [select]; a job that failed fails the
 * select with its exception.
 */
@Suppress("DEPRECATION_ERROR", "UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class)
internal fun <T, R> ParentJob.selectAwaitCompletion(select: SelectInstance<R>, block: suspend (T) -> R) {
    val value = try {
        (this as Deferred<T>).getCompleted()
    } catch (e: Throwable) {
        select.completion.resumeWithException(e)
        return
    }
    block.startCoroutine(value, select.completion)
}

/**
 * A select instance kept in a state field; [instance] is null once the select let go of it.
 */
class SelectState(@JvmField val instance: SelectInstance<*>?)

/**
 * A boolean kept in a state field.
 */
class BooleanState(@JvmField val value: Boolean)

/**
 * Marks a top-level value that never changes once made (Kotlin/Native's mark for values shared between threads;
 * the JVM needs nothing more).
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class SharedImmutable

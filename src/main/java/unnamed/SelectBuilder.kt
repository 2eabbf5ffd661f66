package unnamed

import kotlinx.coroutines.selects.SelectClause1
import kotlinx.coroutines.selects.select as kotlinxSelect
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Where a select's clauses are registered (kotlinx's SelectBuilder is sealed): `channel.onReceive { ... }` and
 * the other one-value clauses of kotlinx.
 */
interface SelectBuilder<in R> {
    operator fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R)
}

/**
 * The builder of one select for the caller's continuation [uCont]: it gathers the clauses, then kotlinx's select
 * picks among them.
 */
class SelectBuilderImpl<R>(private val uCont: Continuation<R>) : SelectBuilder<R> {
    private val clauses = ArrayList<kotlinx.coroutines.selects.SelectBuilder<R>.() -> Unit>()
    private var failure: Throwable? = null

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        val clause = this
        clauses += { clause.invoke(block) }
    }

    /**
     * Keeps an exception thrown while the clauses were built; getResult throws it to the caller.
     */
    fun handleBuilderException(e: Throwable) {
        failure = e
    }

    /**
     * The selected clause's result, or COROUTINE_SUSPENDED while none is selected (uCont gets the result then).
     */
    fun getResult(): Any? {
        failure?.let { throw it }
        val run: suspend () -> R = { kotlinxSelect { clauses.forEach { it(this) } } }
        return run.startCoroutineUninterceptedOrReturn(uCont)
    }
}

/*
 * Feeds fixed flows through the project's collector stages and compares what each stage pushes
 * into the shared output list with the matching kotlinx flow operator. JUnit makes a new instance
 * per test, so out starts empty each time. The distinct stages take a Ref holding NoValue.MARKER
 * as the "no previous value" state.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalCoroutinesApi::class)
class CoroutineFlowsTest {
    private val out = mutableListOf<Any?>()
    private val collector = FlowCollector<Any?> { out += it }
    /**
     * A marker rather than null, because null is a legal element, as the distinct test shows.
     */
    private fun noValueYet() = Ref.ObjectRef<Any?>().apply { element = NoValue.MARKER }

    @Test
    fun mapStageEmitsWhatMapEmits() = runBlocking {
        flowOf(1, 2, 3).collect(FlowStage(collector, FlowTransform { (it as Int) * 10 }))
        assertEquals(flowOf(1, 2, 3).map { it * 10 }.toList(), out)
    }

    @Test
    fun scanCollectorEmitsWhatScanEmits() = runBlocking {
        // Starts the running sum at 0, so the stage emits 1, 3 and 6. scan also emits the 0 first,
        // hence drop(1).
        val accumulator = Ref.ObjectRef<Any?>().apply { element = 0 }
        flowOf(1, 2, 3).collect(CollectFlowCollector(collector, accumulator, CollectTransform { a, v -> (a as Int) + (v as Int) }))
        assertEquals(flowOf(1, 2, 3).scan(0) { a, v -> a + v }.drop(1).toList(), out)
    }

    @Test
    fun transformBlockEmitsWhatTransformLatestEmitsForOneValue() = runBlocking {
        // applyTransformBlock returns a function of the scope. Calling it with this coroutineScope
        // lets both emits, 7 then "7!", finish before the scope ends.
        coroutineScope { applyTransformBlock({ v -> emit(v); emit("$v!") }, collector, 7)(this) }
        assertEquals(flowOf(7).transformLatest { emit(it); emit("$it!") }.toList(), out)
    }

    @Test
    fun distinctFlowEmitsWhatDistinctUntilChangedEmits() = runBlocking {
        // Expected output is 1, 2, 1, null: runs of equal values collapse, including the run of
        // nulls, but a 1 that follows a 2 passes again.
        val input = flowOf(1, 1, 2, 2, 1, null, null)
        input.collect(DistinctFlow(collector, noValueYet(), DistinctOperators.ComparingFlow { a, b -> a == b }))
        assertEquals(input.distinctUntilChanged().toList(), out)
    }

    @Test
    fun keyedCollectorEmitsWhatDistinctUntilChangedByEmits() = runBlocking {
        val input = flowOf("a", "b", "cd", "ef", "g")
        // The key is the length, so a, cd and g pass, and b and ef are dropped for repeating the
        // previous key.
        input.collect(DistinctUntilChangedCollector(collector, noValueYet()) { (it as String).length })
        assertEquals(input.distinctUntilChangedBy { it.length }.toList(), out)
    }
}

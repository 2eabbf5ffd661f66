/*
 * Compares reimplementations in this package with the Kotlin standard library: a monotonic time
 * source, set plus and minus, a Grouping, a CharSequence sorted set and charAt, and value and
 * annotation types. The standard functions are imported only under std aliases. The plain
 * operators and calls in the same expressions therefore resolve to this package's declarations,
 * and each pair is compared.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.collections.minus as stdMinus
import kotlin.collections.minusElement as stdMinusElement
import kotlin.collections.plus as stdPlus
import kotlin.collections.plusElement as stdPlusElement
import kotlin.text.toSortedSet as stdToSortedSet

/**
 * Both annotations are read back by reflection in the last test, which expects kind 3.
 */
@KotlinMetadata(kind = 3)
@RetainAtRuntime
class StdlibPiecesTest {

    @OptIn(ExperimentalTime::class)
    @Test
    fun monotonicTimeSourceMeasuresLikeTheStandardOne() {
        val mark = MonotonicTimeSource.markNow()
        Thread.sleep(20)
        // After a 20 ms sleep, at least 20 ms must have elapsed, and toString must match the
        // library's monotonic source.
        assertTrue(mark.elapsedNow() >= 20.milliseconds)
        assertEquals(TimeSource.Monotonic.toString(), MonotonicTimeSource.toString())
    }

    @Test
    fun setOperationsGiveWhatTheStandardLibraryGives() {
        val set = linkedSetOf(3, 1, 2)
        // other is a plain Iterable, not a Collection, so the Iterable overloads get exercised.
        val other = Iterable { listOf(7, 1).iterator() }
        listOf(
            (set - 1) to set.stdMinus(1), (set - 9) to set.stdMinus(9),
            (set - arrayOf(1, 9)) to set.stdMinus(arrayOf(1, 9)), (set - sequenceOf(3)) to set.stdMinus(sequenceOf(3)),
            (set - listOf(2)) to set.stdMinus(listOf(2)), (set - setOf(2, 3)) to set.stdMinus(setOf(2, 3)),
            (set - emptyList()) to set.stdMinus(emptyList()), (set - other) to set.stdMinus(other),
            (set + 1) to set.stdPlus(1), (set + 4) to set.stdPlus(4), (set + arrayOf(5, 1)) to set.stdPlus(arrayOf(5, 1)),
            (set + listOf(6)) to set.stdPlus(listOf(6)), (set + other) to set.stdPlus(other),
            (set + sequenceOf(8)) to set.stdPlus(sequenceOf(8)),
            set.minusElement(2) to set.stdMinusElement(2), set.plusElement(9) to set.stdPlusElement(9)
        ).forEach { (mine, std) -> assertEquals(std.toList(), mine.toList()) }
    }

    @Test
    fun groupingKeysLikeGroupingBy() {
        val words = listOf("a", "bb", "cc")
        val std = words.groupingBy { it.length }
        // Only keyOf and sourceIterator are implemented, and the keys of a, bb and cc must come
        // out as 1, 2, 2 for both groupings.
        val mine = object : Grouping<String, Int> {
            override fun keyOf(element: String) = element.length
            override fun sourceIterator() = words.iterator()
        }
        assertEquals(std.sourceIterator().asSequence().map(std::keyOf).toList(), mine.sourceIterator().asSequence().map(mine::keyOf).toList())
    }

    @Test
    fun charSequenceSortedSetAndCharAtMatchTheStandardLibrary() {
        // Both must give the distinct characters of banana in sorted order: a, b, n.
        assertEquals("banana".stdToSortedSet(), "banana".toSortedSet())
        assertEquals("abc"[1], charAt("abc", 1))
    }

    @Test
    fun valueTypesMatchTheirStandardCounterparts() {
        assertEquals(Unit.toString(), UnitValue.INSTANCE.toString())
        // DiagnosticSeverity must have the same constant names, in the same order, as
        // DeprecationLevel.
        assertEquals(DeprecationLevel.values().map { it.name }, DiagnosticSeverity.values().map { it.name })
        // The method names are sorted before comparing, because declaredMethods returns them in no
        // guaranteed order.
        assertEquals(
            Metadata::class.java.declaredMethods.map { it.name }.sorted(),
            KotlinMetadata::class.java.declaredMethods.map { it.name }.sorted()
        )
        assertEquals(3, javaClass.getAnnotation(KotlinMetadata::class.java).kind)
        assertTrue(javaClass.isAnnotationPresent(RetainAtRuntime::class.java))
    }
}

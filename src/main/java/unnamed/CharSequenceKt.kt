/*
 * Small CharSequence helpers: indexed character access, and collecting characters into a sorted,
 * deduplicated TreeSet.
 */
package unnamed

import java.util.SortedSet
import java.util.TreeSet

/**
 * 跟[String.get]类似
 * 例如: `str[1]`
 *
 */
fun charAt(sequence: CharSequence, i: Int) = sequence[i]

fun CharSequence.toSortedSet(): SortedSet<Char> {
    return toCollection(TreeSet<Char>())

}

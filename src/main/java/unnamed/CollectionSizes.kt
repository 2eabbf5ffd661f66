package unnamed

/**
 * The initial capacity of a hash set or map that is to hold [expectedSize] elements without growing.
 */
internal fun hashCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> maxOf(expectedSize, 0) + 1
    expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1f).toInt()
    else -> Int.MAX_VALUE
}

/**
 * [elements] as a collection to remove from [source]: as it is when it is a set, or a collection and source is
 * too small to gain from hashing; else copied into a hash set, so each lookup is quick.
 */
internal fun <T> toRemovalCollection(elements: Iterable<T>, source: Collection<T>): Collection<T> = when {
    elements is Set -> elements
    elements is Collection && source.size < 2 -> elements
    else -> elements.toHashSet()
}

/**
 * The size of [elements] when it is a collection, else null.
 */
internal fun knownSizeOrNull(elements: Iterable<*>): Int? = if (elements is Collection<*>) elements.size else null

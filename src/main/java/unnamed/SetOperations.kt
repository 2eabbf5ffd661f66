package unnamed

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
operator fun <T> Set<T>.minus(element: T): Set<T> {
    val result = LinkedHashSet<T>(hashCapacity(size))
    var removed = false
    for (item in this) {
        // Only the first element equal to [element] is left out.
        var keep = true
        // Only the first element equal to element is skipped.
        if (!removed && item == element) {
            removed = true
            keep = false
        }
        if (keep) {
            result.add(item)
        }
    }
    // The result keeps the receiver's iteration order.
    return result
}

/**
 * Returns a set containing all elements of the original set except the elements contained in the given array.
 */
operator fun <T> Set<T>.minus(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] collection.
 */
operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    val other = toRemovalCollection(elements, this)
    if (other.isEmpty()) {
        return this.toSet()
    }
    // For a Set, each item is checked by contains while the result is built from empty.
    if (other is Set) {
        val result = LinkedHashSet<T>()
        for (item in this) {
            if (!other.contains(item)) {
                result.add(item)
            }
        }
        return result
    }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] sequence.
 */
operator fun <T> Set<T>.minus(elements: Sequence<T>): Set<T> {
    val result = LinkedHashSet<T>(this)
    result.removeAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then the given [element].
 */
operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(hashCapacity(size + 1))
    result.addAll(this)
    // If element is already present, it keeps its original position and the size stays the same.
    result.add(element)
    return result
}

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
public inline fun <T> Set<T>.minusElement(element: T): Set<T> = minus(element)

/**
 * Returns a set containing all elements of the original set and then the given [element].
 */
public inline fun <T> Set<T>.plusElement(element: T): Set<T> = plus(element)

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] array.
 */
operator fun <T> Set<T>.plus(elements: Array<out T>): Set<T> {
    val result = LinkedHashSet<T>(hashCapacity(size + elements.size))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 */
operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    val elementsSize = knownSizeOrNull(elements)
    // When the size is unknown, twice the receiver size is assumed. For example, 10 elements give
    // 20, while a known 5 more give 15.
    val expectedSize = if (elementsSize != null) size + elementsSize else size * 2
    val result = LinkedHashSet<T>(hashCapacity(expectedSize))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] sequence.
 */
operator fun <T> Set<T>.plus(elements: Sequence<T>): Set<T> {
    // A sequence has no known size, so room for twice the receiver size is reserved.
    val result = LinkedHashSet<T>(hashCapacity(size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

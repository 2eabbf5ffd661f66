package unnamed

/**
 * A source of elements together with a key for each element.
 */
@SinceKotlin("1.1")
interface Grouping<T, K> {
    /**
     * Returns the key of the given element.
     */
    fun keyOf(element: T): K

    /**
     * Returns an iterator over the source elements.
     */
    fun sourceIterator(): Iterator<T>
}

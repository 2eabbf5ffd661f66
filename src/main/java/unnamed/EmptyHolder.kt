/*
 * Wraps one value as an empty marker, printed as Empty[value].
 */
package unnamed

class EmptyHolder(
    @JvmField
    val locked: Any
) {
    override fun toString() = "Empty[$locked]"

}

package unnamed

/**
 * A value with a shared instance whose string form is "kotlin.Unit".
 */
class UnitValue {
    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "kotlin.Unit"

    /**
     * JvmField exposes INSTANCE to Java as a static field without a getter.
     */
    companion object {
        /**
         * The shared instance.
         */
        @JvmField
        val INSTANCE = UnitValue()
    }
}

package unnamed

class Owner {

    /**
     * Whether the owner is still active; a ConditionalFallback sees each change at once.
     */
    @Volatile
    var isActive: Boolean = true

    class ConditionalFallback(private val dependent: Dependent,
        base: Dependent, private val owner: Owner) : Dependent.BaseDependent(base) {

        // No fallback while the owner is active
        override fun evaluate(affected: Dependent): Any? {
            // Reads isActive on every call, so results follow later state changes.
            return if (owner.isActive) null else Box.create()
        }
    }
}

package unnamed

/**
 * The Int system property [propertyName], or [defaultValue] when it is not set. A value that is not a number or
 * lies outside [minValue]..[maxValue] throws.
 */
internal fun systemProp(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int): Int {
    val value = System.getProperty(propertyName) ?: return defaultValue
    val parsed = value.toIntOrNull() ?: error("System property '$propertyName' has unrecognized value '$value'")
    if (parsed !in minValue..maxValue) {
        error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
    }
    return parsed
}

/**
 * The Boolean system property [propertyName] ("true" in any case is true), or [defaultValue] when it is not set.
 */
internal fun systemProp(propertyName: String, defaultValue: Boolean): Boolean =
    System.getProperty(propertyName)?.toBoolean() ?: defaultValue

/**
 * Whether coroutine debugging is on, read as kotlinx reads it: the system property kotlinx.coroutines.debug is
 * "on" (or empty), "off", or "auto" (the default), which follows whether assertions are enabled (-ea).
 */
internal object DebugSwitch {
    @JvmField
    val ASSERTIONS_ENABLED = DebugSwitch::class.java.desiredAssertionStatus()

    private val DEBUG = when (val value = System.getProperty("kotlinx.coroutines.debug")) {
        "auto", null -> ASSERTIONS_ENABLED
        "on", "" -> true
        "off" -> false
        else -> error("System property 'kotlinx.coroutines.debug' has unrecognized value '$value'")
    }

    fun isDebug(): Boolean = DEBUG
}

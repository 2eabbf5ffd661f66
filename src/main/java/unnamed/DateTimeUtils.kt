package unnamed

/**
 * A number of seconds as hours:minutes:seconds (hours may pass 24).
 */
object DateTimeUtils {
    @JvmStatic
    fun secToTimeString(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}

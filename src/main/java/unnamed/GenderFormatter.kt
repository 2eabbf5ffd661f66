package unnamed

/**
 * A patient's gender as the server codes it (1 male, 2 female) in words.
 */
object GenderFormatter {
    @JvmStatic
    fun format(gender: Int?): String = when (gender) {
        1 -> "男"
        2 -> "女"
        else -> "未知"
    }
}

package unnamed

import com.galtarel.base.base.BaseApplication

/**
 * A patient's gender as shown: 1 male, 2 female, anything else nothing.
 */
object GenderUtils {
    @JvmStatic
    fun format(gender: Int?): String = when (gender) {
        1 -> BaseApplication.getInstance().getString(R.string.chat_male)
        2 -> BaseApplication.getInstance().getString(R.string.chat_female)
        else -> ""
    }

    @JvmStatic
    fun getGenderName(gender: Int?) = format(gender)
}

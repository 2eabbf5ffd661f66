package unnamed

import android.app.Activity

object SystemBarUtils {
    /** The colour of the system's navigation bar under the activity. */
    @JvmStatic
    fun setNavigationBarColor(activity: Activity, color: Int) {
        activity.window.navigationBarColor = color
    }
}

package util

import android.content.res.Resources

/**
 * Helpers shared by activities, fragments and views.
 */
object ActivityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}

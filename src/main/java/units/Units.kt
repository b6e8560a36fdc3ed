package units

import util.ActivityUtils

fun dpToPx(dp: Int): Float = ActivityUtils.dpToPx(dp)

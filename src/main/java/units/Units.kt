/*
 * Two Kotlin spellings, plain and Int extension, of ActivityUtils' density-based dp conversion.
 */
package units

import util.ActivityUtils

fun dpToPx(dp: Int): Float = ActivityUtils.dpToPx(dp)

/**
 * Renamed on the JVM, because both functions would otherwise compile to the same static signature.
 */
@JvmName("dpToPxOf")
fun Int.dpToPx(): Float = ActivityUtils.dpToPx(this)

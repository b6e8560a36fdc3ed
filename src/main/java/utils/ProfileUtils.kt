/*
 * Colour and custom-tab shortcuts into ActivityUtils, plus compressBitmap, which rotates a photo
 * upright and JPEG-encodes it in memory.
 */
package utils

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import java.io.ByteArrayOutputStream
import util.ActivityUtils

fun Fragment.getColorCompat(@ColorRes id: Int): Int = ActivityUtils.getColor(this, id)

fun openCustomTab(toolbarColor: Int, fragment: Fragment, url: String) = ActivityUtils.openUrl(toolbarColor, fragment, url)

/** Turns the bitmap upright by the EXIF rotation (degrees) and compresses it as a JPEG. */
fun compressBitmap(bitmap: Bitmap, rotation: Int): ByteArrayOutputStream {
    // Rotation 0 compresses the original bitmap; for example, 90 makes a filtered, rotated copy
    // with width and height swapped.
    val upright = if (rotation != 0) {
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    } else {
        bitmap
    }
    // Quality 80 of 100; the whole JPEG sits in the returned stream's buffer.
    return ByteArrayOutputStream().also { upright.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
}

private const val JPEG_QUALITY = 80

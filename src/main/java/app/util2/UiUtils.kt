/*
 * Holds two UI helpers: one works out a cursor rectangle for a text field, the other shows profile
 * image bytes in an image view by way of a cache file and Glide.
 */
package app.util2

import androidx.compose.foundation.text.TextFieldCursorKt
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import density.CalculatorResultDirections
import function.FootprintToggleCallback
import app.image.GlideImageOptions
import layout.CalculatorAverageDirections
import java.io.File
import java.io.FileOutputStream

object UiUtils {

    fun selectionRect(
        densityScope: CalculatorResultDirections,
        offset: Int,
        textFieldValue: r0.v_2,
        textLayoutResult: CalculatorAverageDirections?,
        rtl: Boolean,
        width: Int
    ): R.d_2 {

        // The offset is mapped through the text transformation before lookup; without a layout
        // result, R.d_2.a() is used instead.
        val caretRect = textLayoutResult?.getCursorRect(
            textFieldValue.a().originalToTransformed(offset)
        ) ?: R.d_2.a()

        // px2 is TextFieldCursorKt.b() rounded to whole pixels. With width 100, caretRect.h() 10
        // and px2 2, the span is 10 to 12 left to right, or 88 to 90 in RTL.
        val px2 = with(densityScope) {
            TextFieldCursorKt.b().roundToPx()
        }

        // In right-to-left layouts the cursor is mirrored against the given width
        val rect = R.d_2.c(
            caretRect,
            if (rtl) width - caretRect.h() - px2 else caretRect.h(),
            if (rtl) width - caretRect.h() else caretRect.h() + px2
        )

        return rect
    }

    fun loadProfileImage(
        fragment: Fragment,
        imageView: ShapeableImageView,
        imageData: ByteArray,
        optionsModifier: FootprintToggleCallback?
    ) {
        // Every call reuses the same file name, so each image replaces the last; FileOutputStream
        // truncates the file, and deleteOnExit removes it only when the JVM exits.
        val file = File(fragment.requireActivity().cacheDir, "profile_image")
        file.createNewFile()
        file.deleteOnExit()

        FileOutputStream(file).apply {
            write(imageData)
            close()
        }

        val options = GlideImageOptions()
        optionsModifier?.invoke(options)

        Glide.with(fragment.requireActivity())
            .k()
            .load(file.absolutePath)
            .W(i2.d_2(System.currentTimeMillis()))
            .g0(options.requestOptions)
            .g(R1.a_2.a)
            .into(imageView)
    }
}

/*
 * On each click, switches a title between single-line and full display, and swaps the label text
 * between the read-more and read-less strings.
 */
package com.fennorio.home.presentation.privacy

import android.view.View
import android.widget.TextView
import app.binding.parts.MultiLayoutBinding
import kotlin.jvm.internal.Ref

internal class ReadMoreClickListener(
    private val isSingleLine: Ref.BooleanRef,
    private val holder: MultiLayoutBinding,
    private val readMore: CharSequence,
    private val readLess: CharSequence
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The flag is held in a shared Ref, so the creator and every click see one value; true
        // means collapsed, and the label then offers readMore.
        isSingleLine.element = !isSingleLine.element
        (holder.titleView as TextView).setSingleLine(isSingleLine.element)
        (holder.imageView as TextView).text = if (isSingleLine.element) readMore else readLess
    }
}

/*
 * Replaces the URL spans of a TextView's text with wrappers whenever initialize is called, so each
 * click goes through the listener that is current at click time.
 */
package linkmovement

import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Link movement whose links call the listener with their URL instead of opening it.
 */
class ClickableLinkMovement : LinkMovementMethod() {

    private var listener: ((String) -> Unit)? = null

    fun setOnLinkClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun initialize(widget: TextView, text: Spannable) {
        super.initialize(widget, text)
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            // Spans that are already wrapped are skipped, so running initialize again never wraps
            // a span twice; getSpans returns a copy, so removing and adding spans in the loop does
            // not disturb it.
            if (span is LinkSpan) continue
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            text.removeSpan(span)
            text.setSpan(LinkSpan(span), start, end, flags)
        }
    }

    private inner class LinkSpan(private val link: URLSpan) : URLSpan(link.url) {
        override fun onClick(widget: View) {
            // With no listener, invoke yields null and the original span opens the link; a set
            // listener returns Unit, so the fallback is skipped.
            listener?.invoke(url) ?: link.onClick(widget)
        }

        /**
         * Delegating keeps the original span's look.
         */
        override fun updateDrawState(ds: TextPaint) = link.updateDrawState(ds)
    }

    companion object {
        @JvmStatic
        fun create() = ClickableLinkMovement()
    }
}

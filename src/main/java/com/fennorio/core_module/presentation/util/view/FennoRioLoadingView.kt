/*
 * A FrameLayout that keeps one overlay child, holding a spinner and an error block, above whatever
 * content it wraps. showLoading and showError make the overlay visible with one of the two inside;
 * hideLoading hides it, with an optional fade. Every alias forwards to one of these three.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennorio.core_module.R

/**
 * Screen root that lays a loading overlay, or an error block with a retry button, over its
 * content. It starts out showing its content; the screen shows the overlay while it loads.
 */
class FennoRioLoadingView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context).apply { isIndeterminate = true }

    /**
     * errorTitle and retryButton are public so a screen can change their text.
     */
    val errorTitle = TextView(context).apply {
        gravity = Gravity.CENTER
        setText(R.string.loading_view_error_title)
    }

    val retryButton = Button(context).apply { setText(R.string.try_again) }

    private val errorView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(errorTitle)
        addView(retryButton)
    }

    /**
     * Clickable so taps on the overlay don't fall through to the content beneath it.
     */
    private val overlay = FrameLayout(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.loading_view_background))
        isClickable = true
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * True only while the spinner shows; the error state, with the overlay visible but the spinner
     * gone, counts as not loading.
     */
    val isLoading: Boolean
        get() = overlay.visibility == View.VISIBLE && progressBar.visibility == View.VISIBLE

    init {
        errorView.visibility = View.GONE
        overlay.visibility = View.GONE
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflated children are added before this runs, so the overlay goes in after them and sits
        // on top.
        addOverlay()
    }

    private fun addOverlay() {
        // Added only once, but each call brings it to the front, above children added since;
        // showLoading and showError call this too, so a view built in code without inflation still
        // gets the overlay.
        if (overlay.parent == null) addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        overlay.bringToFront()
    }

    fun showLoading() {
        addOverlay()
        errorView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        // Cancelling stops a running fade, whose end action would otherwise hide the overlay just
        // shown; alpha goes back to 1 because a cancelled fade leaves it part way.
        overlay.animate().cancel()
        overlay.alpha = 1f
        overlay.visibility = View.VISIBLE
    }

    fun show() = showLoading()

    fun startLoading() = showLoading()

    /** Covers the content while it can't be used; the name is what the carousel calls. */
    fun b(animate: Boolean) = showLoading()

    /** Hides the overlay; with animate it fades out. */
    fun hideLoading(animate: Boolean) {
        overlay.animate().cancel()
        // Fades only a visible overlay: after 200 ms it is set to GONE and its alpha reset to 1,
        // so the next show starts opaque.
        if (animate && overlay.visibility == View.VISIBLE) {
            overlay.animate().alpha(0f).setDuration(200).withEndAction {
                overlay.visibility = View.GONE
                overlay.alpha = 1f
            }.start()
        } else {
            overlay.visibility = View.GONE
        }
    }

    /**
     * setLoading, like stopLoading, dismiss and showContent, hides the overlay.
     */
    fun setLoading(animate: Boolean) = hideLoading(animate)

    fun stopLoading(animate: Boolean) = hideLoading(animate)

    fun dismiss(animate: Boolean) = hideLoading(animate)

    fun showContent(animate: Boolean) = hideLoading(animate)

    /**
     * setVisible(false) hides without a fade.
     */
    fun setVisible(visible: Boolean) = if (visible) showLoading() else hideLoading(false)

    /** Hides the overlay; the name is what the carousel calls. */
    fun d() = hideLoading(true)

    /** Shows the error block; the retry button shows only with a listener, and hides the block. */
    fun showError(error: Throwable?, retryListener: (() -> Unit)?) {
        addOverlay()
        overlay.animate().cancel()
        overlay.alpha = 1f
        overlay.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        retryButton.visibility = if (retryListener != null) View.VISIBLE else View.GONE
        // A tap swaps the error block for the spinner before calling the listener, so the retry
        // starts in the loading state.
        retryButton.setOnClickListener {
            showLoading()
            retryListener?.invoke()
        }
    }
}

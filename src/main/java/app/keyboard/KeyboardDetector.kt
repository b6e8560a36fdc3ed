/*
 * Detects the soft keyboard opening and closing for an activity by measuring, on every global
 * layout pass, how far the visible window frame falls short of the usable screen height. register
 * attaches a layout listener to a view and registers application lifecycle callbacks whose
 * onActivityDestroyed removes that listener again. The listener remembers the last visibility it
 * saw and calls the callback only when visibility flips, passing the measured height.
 */
package app.keyboard

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets

/**
 * @param callback Method to invoke when the keyboard visibility changes.
 */
internal class KeyboardDetector(private val activity: Activity, private val callback: (opened: Boolean, keyboardSize: Int) -> Unit) {

    /**
     * The result is usable screen height plus the heights of cutouts touching the top edge, minus
     * the bottom of the visible frame. For example, 2000 + 0 − 1200 gives 800 px covered by the
     * keyboard.
     */
    private fun Activity.computeKeyboardHeight(view: View): Int {
        val frame = Rect()
        val screenSize = Point()

        view.getWindowVisibleDisplayFrame(frame)

        // On API 30 and later, the usable size is the window bounds minus navigation-bar and
        // cutout insets, counted whether or not those bars are showing. Older versions read the
        // display size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics

            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars()
                        or WindowInsets.Type.displayCutout()
            )
            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom
            val bounds = windowMetrics.bounds
            val legacySize = Size(bounds.width() - insetsWidth, bounds.height() - insetsHeight)

            screenSize.y = legacySize.height
            screenSize.x = legacySize.width
        } else {
            windowManager.defaultDisplay.getSize(screenSize)
        }

        val screenMetricsHeight = screenSize.y

        // Cutouts touching the top edge count toward the status bar height.
        var statusBarHeight = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val displayCutout = window.decorView.rootWindowInsets?.displayCutout

            if (displayCutout != null) {
                val boundingRects: List<Rect>? = displayCutout.boundingRects
                if (boundingRects != null) {
                    for (rect in boundingRects) {
                        // Only cutout rectangles starting at y = 0 are counted, and each adds its
                        // own height.
                        if (rect.top == 0) {
                            statusBarHeight += rect.bottom - rect.top
                        }
                    }
                }
            }
        }

        return screenMetricsHeight + statusBarHeight - frame.bottom
    }

    fun register(view: View) {
        val listener = GlobalLayoutListener(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The callbacks are registered on the application, so they are told about activity
        // destruction through application-wide lifecycle events.
        activity.application.registerActivityLifecycleCallbacks(LifecycleCallbacks(view, listener, activity))
    }

    private class LifecycleCallbacks(private val view: View, private val listener: GlobalLayoutListener, activity: Activity) : ActivityLifecycleAdapter(activity) {
        override fun onActivityDestroyed(activity2: Activity) {
            super.onActivityDestroyed(activity2)
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    inner class GlobalLayoutListener(private val view: View): ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Because this starts as false, a first layout with no keyboard fires nothing, and the
         * first positive height fires callback(true, size).
         */
        private var keyboardVisible = false

        override fun onGlobalLayout() {
            val size = activity.computeKeyboardHeight(view)
            // A zero or negative height counts as hidden.
            val isVisible = size > 0

            // Height changes while the keyboard stays visible are not reported; only visibility
            // transitions reach the callback.
            if (isVisible == keyboardVisible) {
                return
            }

            keyboardVisible = isVisible
            callback(isVisible, size)
        }
    }
}

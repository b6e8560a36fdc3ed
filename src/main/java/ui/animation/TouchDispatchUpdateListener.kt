/*
 * Drives a RecyclerView drag from a ValueAnimator. Each frame turns the animated Int into an x
 * offset from startX and dispatches an ACTION_MOVE at that x and the fixed startY, reusing the
 * gesture's downTime.
 */
package ui.animation

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class TouchDispatchUpdateListener(
    private val direction: Int,
    private val startX: Float,
    private val recyclerView: RecyclerView,
    private val downTime: Long,
    private val startY: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int

        // Direction 16 subtracts the offset and 32 adds it, so startX 500 with value 120 gives 380
        // or 620. Any other direction places the event at x 0.
        val eventX: Float = when (direction) {
            16 -> { // drag towards smaller x
                startX - animatedValue
            }
            32 -> { // drag towards larger x
                startX + animatedValue
            }
            else -> {
                0f
            }
        }
        val downMotionEvent = MotionEvent.obtain(
            downTime,
            SystemClock.uptimeMillis(),
            MotionEvent.ACTION_MOVE,
            eventX,
            startY,
            0
        )
        recyclerView.dispatchTouchEvent(downMotionEvent)
    }
}

/*
 * Adapts a lambda to Animator.AnimatorListener so that only the end of an animation runs it with
 * the animator; start, cancel and repeat do nothing.
 */
package ui.animation

import android.animation.Animator

class AnimatorEndListener(
    private val callback: (Animator) -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        //no-op
    }

    override fun onAnimationEnd(animator: Animator) {
        callback.invoke(animator)
    }

    override fun onAnimationCancel(animator: Animator) {
        //no-op
    }

    override fun onAnimationRepeat(animator: Animator) {
        //no-op
    }
}

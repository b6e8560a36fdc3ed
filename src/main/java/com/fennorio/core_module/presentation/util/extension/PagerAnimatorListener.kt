/*
 * Brackets a running Animator with a ViewPager2 fake drag, so fakeDragBy calls made between the
 * animation's start and end reach the pager. Cancel and repeat do nothing here.
 */
package com.fennorio.core_module.presentation.util.extension

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class PagerAnimatorListener(private val pager: ViewPager2) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }
}

/*
 * Each constant holds transition resource ids for enter, return, reenter, exit and shared element
 * enter.
 */
package com.fennorio.core_module.presentation.util.extension

import com.fennorio.core_module.R

/** The transition resources a fragment sets before it navigates; null leaves that transition as it is. */
enum class FragmentTransitionType(
    val enterAnim: Int?,
    val returnAnim: Int?,
    val reenterAnim: Int?,
    val exitAnim: Int?,
    val sharedElementEnterAnim: Int?,
) {
    /**
     * EXIT_SLIDE sets only the exit transition; the other four stay null.
     */
    EXIT_SLIDE(null, null, null, R.transition.exit_slide, null),
}

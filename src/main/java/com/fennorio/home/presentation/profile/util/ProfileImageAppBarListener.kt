/*
 * Animates the profile header as the app bar collapses: the avatar shrinks from its expanded to
 * its collapsed size and slides toward the toolbar, the title fades in, and the edit button hides.
 * Dimensions come lazily from resources. The start points also depend on view sizes and the scroll
 * range, so they are computed on the first callback that reads them and keep that value
 * afterwards. lastState tracks crossing 80% collapse, so translations reset when scrolling back
 * below it.
 */
package com.fennorio.home.presentation.profile.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.google.android.material.appbar.AppBarLayout
import app.binding.CollapsingHeaderBinding
import com.fennorio.home.presentation.profile.edit
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class ProfileImageAppBarListener(
    private val context: Context,
    private val binding: CollapsingHeaderBinding
) : AppBarLayout.OnOffsetChangedListener {
    // first: 1 once scrolled past 80% of the range, second: 1 when that state just changed
    private var lastState: Pair<Int, Int>? = null

    private val profileImageExpandedSize by lazy {
        context.resources.getDimension(com.fennorio.core_module.R.dimen.profile_header_avatar_expanded_size)
    }

    private val profileImageCollapsedSize by lazy {
        context.resources.getDimension(com.fennorio.core_module.R.dimen.profile_header_avatar_collapsed_size)
    }

    private val horizontalToolbarAvatarMargin by lazy {
        context.resources.getDimension(com.fennorio.core_module.R.dimen.profile_header_avatar_margin_start)
    }

    /**
     * Stretches the part of the range left after the start point to run from 0 to 1; with a start
     * point of 0.1 the weight is about 1.11, giving 0 at 0.1 and 1 at full collapse.
     */
    private val avatarCollapseAnimationChangeWeight by lazy { 1 / (1 - avatarAnimateStartPointY) }

    private val verticalToolbarAvatarMargin by lazy { (binding.toolbar.height - profileImageCollapsedSize) * 2 }

    private val avatarAnimateStartPointY by lazy {
        // Example: app bar height 300, margin 16, expanded size 100 and scroll range 240 give 184
        // / 240 ≈ 0.767, divided by 10 to about 0.077.
        abs((binding.appBar.height - (horizontalToolbarAvatarMargin + profileImageExpandedSize)) / binding.appBar.totalScrollRange) / 10
    }

    private val editImageExpandedSize by lazy {
        context.resources.getDimension(com.fennorio.core_module.R.dimen.profile_avatar_edit_size)
    }
    private val editAvatarAnimateStartPointY by lazy {
        abs((binding.appBar.height - (horizontalToolbarAvatarMargin + editImageExpandedSize)) / binding.appBar.totalScrollRange) / 10
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // The offset runs from 0 when expanded to minus totalScrollRange when collapsed, so -120
        // of 240 gives 0.5.
        val offsetAlpha = (offset / appBarLayout.totalScrollRange.toFloat()).absoluteValue
        val scrollingUpGoesBelowHeight = if (offsetAlpha < 0.8f) {
            Pair(0, lastState?.second ?: 0)
        } else {
            Pair(1, lastState?.second ?: 0)
        }
        // The pairs differ only when the 80% side flips, because second is copied from lastState.
        // The flag is 1 for that one call and falls back to 0 on the next.
        val ppp = if (lastState != null && lastState != scrollingUpGoesBelowHeight) {
            if (scrollingUpGoesBelowHeight.first == 0) {
                binding.avatar.translationX = 0.0f
                binding.edit.translationX = 0.0f
            }
            Pair(scrollingUpGoesBelowHeight.first, 1)
        } else {
            Pair(scrollingUpGoesBelowHeight.first, 0)
        }
        lastState = ppp

        with(binding.avatar) {
            if (offsetAlpha > avatarAnimateStartPointY) {
                val animationPoint =
                    avatarCollapseAnimationChangeWeight * (offsetAlpha - avatarAnimateStartPointY)
                val newSizeValue =
                    profileImageExpandedSize - ((profileImageExpandedSize - profileImageCollapsedSize) * animationPoint)
                layoutParams.apply {
                    height = newSizeValue.roundToInt()
                    width = newSizeValue.roundToInt()
                }

                // The toolbar title fades in as the header collapses.
                binding.titleText.alpha = offsetAlpha

                // Moves left by half the width left over after the margin and avatar, scaled by
                // progress, so the full shift applies only at full collapse.
                translationX =
                    (-((binding.appBar.width - horizontalToolbarAvatarMargin - newSizeValue) / 2)) * animationPoint
                translationY =
                    ((binding.toolbar.height - verticalToolbarAvatarMargin - newSizeValue) / 2) * animationPoint
            } else {
                // Sizes are written only when they differ, so repeated callbacks below the start
                // point don't keep requesting layout.
                if (layoutParams.height != profileImageExpandedSize.toInt()) {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        height = profileImageExpandedSize.toInt()
                        width = profileImageExpandedSize.toInt()
                    }
                }
                translationX = 0.0f
                translationY = 0.0f
            }
        }

        binding.edit.apply {
            // The edit button uses its own start point, based on the edit icon size, so it can
            // hide at a different offset than the one where the avatar starts shrinking.
            if (offsetAlpha > editAvatarAnimateStartPointY) {
                setVisibilityOf(View.GONE)
            } else {
                show()
            }
        }
    }

}

/*
 * Extension helpers for Android views. Visibility setters write only when the value changes.
 * fadeOut animates alpha to 0, then applies the target visibility and runs onEnd. fadeIn resets
 * alpha to 0, shows the view and animates it to 1, so the text and image swaps nest a fade-in
 * inside a fade-out's end action. animateToPage drives a ViewPager2 fake drag from a
 * ValueAnimator. attachToTabLayout couples a snapping RecyclerView and a TabLayout through a
 * shared userScrolling flag, so each side follows the other without feedback loops.
 */
package com.fennorio.core_module.presentation.util.extension

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Html
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewpager2.widget.ViewPager2
import ui.animation.CarouselPageListener
import com.fennorio.core_module.presentation.util.view.recyclerview.SnapOnScrollListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

fun View.show() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.hide() {
    setVisibilityOf(View.GONE)
}

/**
 * Skips the setter when the value already matches. hide, gone, invisible and both top-level
 * wrappers all go through here.
 */
fun View.setVisibilityOf(visibility: Int) {
    if (this.visibility != visibility) {
        this.visibility = visibility
    }
}

fun setVisibilityOf(visibility: Int, view: View) = view.setVisibilityOf(visibility)

/** Sets the given hidden visibility when hide is true, and VISIBLE otherwise. */
fun View.setVisibilityOf(hidden: Int, hide: Boolean) = setVisibilityOf(if (hide) hidden else View.VISIBLE)

fun View.gone() = setVisibilityOf(View.GONE)

fun View.invisible() = setVisibilityOf(View.INVISIBLE)

fun applyVisibility(visibility: Int, view: View) = view.setVisibilityOf(visibility)

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Null text, or text equal to the current text, leaves the view alone. A GONE view still fades out
 * to INVISIBLE first, then gets the new text and fades in, 300 ms each way.
 */
fun TextView.setTextAnimation(text: String?) {
    if (text != null && this.text != text) {
        if (visibility == View.INVISIBLE) {
            this.text = text
            fadeIn(300)
            return
        }
        fadeOut(300, onEnd = {
            this.text = text
            this.fadeIn(300)
        })
    }
}

/**
 * Swaps the background resource, not the image drawable. If the view is already INVISIBLE, fadeOut
 * returns early and the swap never runs.
 */
fun ImageView.setSrcAnimation(@DrawableRes drawableRes: Int) {
    fadeOut(300, onEnd = {
        setBackgroundResource(drawableRes)
        fadeIn(300)
    })
}

fun Button.enableButton() {
    isEnabled = true
}

fun Button.disableButton() {
    isEnabled = false
}

/**
 * An already VISIBLE view returns at once and onEnd is not called. Otherwise alpha is reset to 0
 * before showing, so the view never appears at a leftover alpha.
 */
fun <T : View> T.fadeIn(durationMillis: Long = 300, onEnd: (() -> Unit)? = null) {
    if (visibility == View.VISIBLE) return

    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMillis).withEndAction { onEnd?.invoke() }
}

fun View.fadeOut(
    durationMillis: Long = 300,
    visibility: Int = View.INVISIBLE,
    onEnd: (() -> Unit)? = null
) {
    // Does nothing if the view already has the target visibility, and then onEnd never runs.
    // Because of this, setTextAnimation handles an already invisible view itself.
    if (this.visibility == visibility) return

    // Visibility changes only in the end action, so the view keeps its layout space while it
    // fades. Alpha stays at 0 afterwards.
    animate().alpha(0f).setDuration(durationMillis).withEndAction {
        this@fadeOut.visibility = visibility
        onEnd?.invoke()
    }
}

/**
 * A null adapter counts as zero items, so the result is false. Example: currentItem 2 with 4 items
 * gives 3 < 4, so true.
 */
fun ViewPager2.hasNextPage(): Boolean = currentItem + 1 < (adapter?.itemCount ?: 0)

/**
 * Applies the module's black color as a single-color tint list, so every state of the image gets
 * that color.
 */
fun ImageView.tintWithThemeColor() = ImageViewCompat.setImageTintList(
    this,
    ColorStateList.valueOf(
        ContextCompat.getColor(
            context,
            com.fennorio.core_module.R.color.black
        )
    )
)

fun TextView.setHtmlText(text: String) {
    this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}

/**
 * Copies the text into a SpannableString and lays a URLSpan with the same url and range over each
 * existing one. Its draw state turns underlining off. The original spans stay, and the result
 * replaces the view's text.
 */
fun TextView.removeLinkUnderlines() {
    val spannable = SpannableString(this.text)
    for (u in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        spannable.setSpan(object : URLSpan(u.url) {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, spannable.getSpanStart(u), spannable.getSpanEnd(u), 0)
    }

    this.text = spannable
}

fun BottomSheetDialog.configureBottomSheet(
    containerView: ViewGroup,
    scrollView: NestedScrollView,
    maxHeightRatio: Float
) {
    // containerView must be the direct child of the view that carries the BottomSheetBehavior,
    // otherwise from throws.
    val bottomSheetBehavior = BottomSheetBehavior.from(containerView.parent as View)
    // The ratio scales the full display height: 0.8 on a 2000 px screen gives a peek height of
    // 1600 px.
    val maxHeight = (Resources.getSystem().displayMetrics.heightPixels * maxHeightRatio).toInt()
    bottomSheetBehavior.peekHeight = maxHeight

    // Keeps the bottom sheet from taking over the scroll view's gestures
    scrollView.setOnTouchListener { v, _ ->
        v.parent.requestDisallowInterceptTouchEvent(true)
        // Returning false still lets the scroll view handle the event itself.
        false
    }

    // Looks up the same behavior again and attaches the callback that dismisses this dialog once
    // the sheet is hidden.
    BottomSheetBehavior.from(containerView.parent as View).apply {
        addBottomSheetCallback(BottomSheetDismissCallback(this@configureBottomSheet))
    }
}

inline fun ViewPager2.animateToPage(
    position: Int,
    duration: Long,
    interpolator: DecelerateInterpolator = DecelerateInterpolator()
) {
    // The distance is one pager width per page. With a width of 1080, moving from page 1 to page 3
    // gives 2160 px; moving backwards gives a negative value.
    val pxToDrag: Int = this.width * (position - this.currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0
    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // Only the change since the last frame is dragged, because fakeDragBy takes an offset from
        // the previous drag. The sign is flipped so that a positive distance moves to later pages.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        this.fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }
    animator.addListener(PagerAnimatorListener(this))
    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

/**
 * Children rise 20 px and fade in, one after another in child order, with start delays of 0, 80,
 * 160 ms and so on.
 */
inline fun ConstraintLayout.animateChildrenIn(duration: Long = 300) {
    var delay = 0L

    this.children.forEach {
        // A child set GONE and then VISIBLE in the same pass ends up VISIBLE. Alpha 0 keeps it
        // unseen until its delayed animation starts.
        it.setVisibilityOf(View.GONE)
        it.translationY = 20f
        it.alpha = 0f
        it.visibility = View.VISIBLE

        it.animate().alpha(1f).translationY(0f).setDuration(duration).startDelay = delay

        delay += 80
    }
}

fun RecyclerView.scrollToPositionSnapped(
    position: Int,
    snapHelper: PagerSnapHelper
) {
    // The jump is not animated. After 100 ms the snap helper measures how far the target view is
    // from its snap point, and the list scrolls by that amount.
    this.scrollToPosition(position)
    this.postDelayed({
        val layoutManager = this.layoutManager ?: return@postDelayed
        // Gives up silently if there is no layout manager, the item view is not laid out yet, or
        // the helper returns no distance.
        val target = layoutManager.findViewByPosition(position) ?: return@postDelayed
        val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, target) ?: return@postDelayed
        if (distance[0] != 0 || distance[1] != 0) {
            this.scrollBy(distance[0], distance[1])
        }
    }, 100)
}

fun RecyclerView.attachSnapHelper(
    snapHelper: PagerSnapHelper,
    pageListener: CarouselPageListener
) {
    // attachToRecyclerView throws IllegalStateException if a different fling listener is already
    // set on this RecyclerView.
    snapHelper.attachToRecyclerView(this)
    this.addOnScrollListener(SnapOnScrollListener(snapHelper, pageListener))
}

inline fun RecyclerView.attachToTabLayout(
    tabLayout: TabLayout,
    tabCount: Int
) {
    // A missing layout manager, or any layout manager that is not a LinearLayoutManager, ends in
    // the IllegalStateException below.
    if (this.layoutManager is LinearLayoutManager) {
        // Tabs follow the list only while the user drags it
        var userScrolling = false
        val snapHelper = PagerSnapHelper()
        // The helper is attached and one empty tab per page is added only when no fling listener
        // exists yet. Otherwise no tabs are created here.
        if (this.onFlingListener == null) {
            snapHelper.attachToRecyclerView(this)

            repeat(tabCount) {
                val tab = tabLayout.newTab()
                tabLayout.addTab(tab)
            }
        }

        tabLayout.addOnTabSelectedListener(
            TabSelectionDispatcher(
                unselectedListener = {},
                reselectedListener = {},
                selectedListener = {
                    if (userScrolling.not()) {
                        this.smoothScrollToPosition(it.position)
                    }
                }
            )
        )

        this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (userScrolling) {
                    // Predicts the page the current motion will settle on. NO_POSITION (-1), or
                    // any index without a tab, makes getTabAt return null, and no tab is selected.
                    val position = snapHelper.findTargetSnapPosition(rv.layoutManager, dx, dy)

                    val tab = tabLayout.getTabAt(position)
                    tab?.select()
                }
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                when (newState) {
                    // SETTLING leaves the flag unchanged, so the fling that follows a drag keeps
                    // moving the tabs until the list goes idle.
                    RecyclerView.SCROLL_STATE_DRAGGING -> userScrolling = true
                    RecyclerView.SCROLL_STATE_IDLE -> userScrolling = false
                }
            }
        })
    } else {
        throw IllegalStateException("Recyclerview has to have linear layout manager.")
    }
}

/**
 * Only selection events reach listener; reselect and unselect events are dropped.
 */
fun TabLayout.addTabSelectedListener(
    listener: (tab: TabLayout.Tab) -> Unit
) {
    this.addOnTabSelectedListener(
        TabSelectionDispatcher(
            unselectedListener = {},
            reselectedListener = {},
            selectedListener = listener
        )
    )
}

/**
 * The color resource is resolved against this view's own context.
 */
inline fun TextView.setTextColorRes(@ColorRes id: Int) {
    setTextColor(ContextCompat.getColor(this.context, id))
}

// Stand-in for zhpan's IndicatorView (page indicator, not served): a plain View drawing one slider a page, the current one wider.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var normalWidth = 8 * resources.displayMetrics.density
    private var checkedWidth = normalWidth
    private var gap = normalWidth
    private var pageSize = 0
    private var currentPosition = 0

    fun setSliderWidth(normalWidth: Float, checkedWidth: Float) {
        this.normalWidth = normalWidth
        this.checkedWidth = checkedWidth
    }

    fun setSliderGap(gap: Float) {
        this.gap = gap
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun notifyDataChanged() {
        currentPosition = currentPosition.coerceIn(0, maxOf(pageSize - 1, 0))
        requestLayout()
        invalidate()
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        invalidate()
    }

    // The same calls under the other names that the app's files use.
    fun d(normalWidth: Float, checkedWidth: Float) = setSliderWidth(normalWidth, checkedWidth)
    fun setItemSizes(normalWidth: Float, checkedWidth: Float) = setSliderWidth(normalWidth, checkedWidth)
    fun setDotSize(normalWidth: Float, checkedWidth: Float) = setSliderWidth(normalWidth, checkedWidth)
    fun setSize(width: Float, height: Float) = setSliderWidth(width, height)
    fun setPageTransformer(normalWidth: Float, checkedWidth: Float) = setSliderWidth(normalWidth, checkedWidth)
    fun c(gap: Float) = setSliderGap(gap)
    fun setSpacing(gap: Float) = setSliderGap(gap)
    fun setPageWidth(gap: Float) = setSliderGap(gap)
    fun b(pageSize: Int) = setPageSize(pageSize)
    fun setCount(pageSize: Int) = setPageSize(pageSize)
    fun setPageCount(pageSize: Int) = setPageSize(pageSize)
    fun setIndicatorNum(pageSize: Int) = setPageSize(pageSize)
    fun e() = notifyDataChanged()
    fun refresh() = notifyDataChanged()
    fun build() = notifyDataChanged()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width fits every slider and gap: 3 pages with normal 8, gap 8 and checked 16 give 2 × 16
        // + 16 = 48 px before padding; the height is the normal width.
        val width = if (pageSize == 0) 0f else (pageSize - 1) * (normalWidth + gap) + checkedWidth
        setMeasuredDimension(
            resolveSize((width + paddingLeft + paddingRight).toInt(), widthMeasureSpec),
            resolveSize((normalWidth + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val bottom = top + minOf(normalWidth, (height - paddingTop - paddingBottom).toFloat())
        for (page in 0 until pageSize) {
            val width = if (page == currentPosition) checkedWidth else normalWidth
            paint.color = if (page == currentPosition) CHECKED_COLOR else NORMAL_COLOR
            rect.set(left, top, left + width, bottom)
            // The corner radius is half the height, so each slider is a pill, or a circle when its
            // width equals its height.
            canvas.drawRoundRect(rect, (bottom - top) / 2, (bottom - top) / 2, paint)
            left += width + gap
        }
    }

    private companion object {
        val NORMAL_COLOR = Color.parseColor("#C8D3CC")
        val CHECKED_COLOR = Color.parseColor("#1F6B4A")
    }
}

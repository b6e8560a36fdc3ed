/*
 * Sizes a page indicator from IndicatorOptions and holds the drawing state its subclasses share.
 * minRadius and maxRadius stay 0 until measure() runs. measure() returns one reused Dimensions
 * object, so the next call overwrites any result a caller still holds. Whether the color evaluator
 * exists is settled once, at construction, from the animation mode.
 */
package drawer

import android.animation.ArgbEvaluator
import android.graphics.Paint

import indicatoroptions.IndicatorOptions

abstract class BaseIndicatorDrawer(val mIndicatorOptions: IndicatorOptions) {
    private val dimensions = Dimensions()
    val paint = Paint().apply { isAntiAlias = true }
    var minRadius = 0f
        private set
    var maxRadius = 0f
        private set

    // Only animation modes 4 and 5 blend colors
    val argbEvaluator = if (mIndicatorOptions.animationMode() == 4 ||
        mIndicatorOptions.animationMode() == 5
    ) ArgbEvaluator() else null

    protected open val padding: Int
        get() {
            return mIndicatorOptions.thickness().toInt() + 3
        }

    protected val hasEqualRadii: Boolean
        get() = mIndicatorOptions.normalSize() == mIndicatorOptions.checkedSize()

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): Dimensions {
        maxRadius =
            if (mIndicatorOptions.normalSize() < mIndicatorOptions.checkedSize()) mIndicatorOptions.checkedSize() else mIndicatorOptions.normalSize()
                .toFloat()
        minRadius =
            if (mIndicatorOptions.normalSize() > mIndicatorOptions.checkedSize()) mIndicatorOptions.checkedSize() else mIndicatorOptions.normalSize()
                .toFloat()
        // The length along the strip is pageCount-1 slots of minRadius plus gap, then one
        // maxRadius, truncated, plus 6. For example, pageCount 3, sizes 8 and 12 and gap 10 give
        // 16+20+12+6 = 54. Orientation 1 puts that length on the height and the padding on the
        // width.
        if (mIndicatorOptions.orientation() == 1) {
            dimensions.setSize(
                padding,
                (minRadius * (mIndicatorOptions.pageCount() - 1) + (
                    mIndicatorOptions.gap() * (mIndicatorOptions.pageCount() - 1) + maxRadius
                    )).toInt() + 6
            )
        } else {
            dimensions.setSize(
                (minRadius * (mIndicatorOptions.pageCount() - 1) + (mIndicatorOptions.gap() * (mIndicatorOptions.pageCount() - 1) + maxRadius)).toInt() + 6,
                padding
            )
        }
        return dimensions
    }

    inner class Dimensions {
        var width = 0
            private set
        var height = 0
            private set

        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }
    }
}

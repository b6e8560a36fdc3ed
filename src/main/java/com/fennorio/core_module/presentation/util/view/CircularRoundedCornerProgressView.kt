/*
 * Draws a circular progress ring: a full background circle, then a primary arc and a secondary arc
 * that both start at the top and sweep clockwise in proportion to values on a 0–100 scale. init
 * reads colours, starting values, stroke width and a background flag from XML attributes and
 * builds four round-capped stroke paints. onSizeChanged then sets the drawing bounds and attaches
 * sweep-gradient shaders, so the view must be laid out before anything visible is drawn. Each
 * progress arc is painted over a wider border arc in a fixed colour, which leaves a rim around it.
 * Changing either progress value triggers a redraw.
 */
package com.fennorio.core_module.presentation.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fennorio.core_module.R

@Suppress("detekt:TooManyFunctions")
internal class CircularRoundedCornerProgressView : View {
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Not clamped; the drawing code maps 100 to a full 360-degree sweep.
     */
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }
    var secondaryProgress = 0
        set(value) {
            field = value
            invalidate()
        }
    private var mStrokeWidth = 0
    private var mBackgroundColor = 0
    private var mPrimaryProgressColor = 0
    private var mSecondaryProgressColor = 0
    private lateinit var mRectF: RectF
    private var isBackgroundLight: Boolean = false

    private lateinit var secondaryPaintBorderPaint: Paint
    private var isProgressLight: Boolean = true
    /**
     * Property initializers run before the constructor bodies call init, so these colour arrays
     * exist by the time gradients are built.
     */
    private val progressBlackBackgroundColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
    )
    private val progressGreyBackgroundColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
    )
    private val progressLightColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.fennorio_light_theme),
        ContextCompat.getColor(context, R.color.fennorio_green_4),
    )
    private val progressDarkColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
        ContextCompat.getColor(context, R.color.fennorio_dark_theme),
    )

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        init(context, attrs)
    }

    /**
     * Called from every constructor. Defaults apply to any attribute missing from XML, and the
     * TypedArray is recycled in finally even if a read throws.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.CircularRoundedCornerProgressView,
            0, 0,
        ).apply {
            try {
                mBackgroundColor = getColor(
                    R.styleable.CircularRoundedCornerProgressView_backgroundColor,
                    ContextCompat.getColor(context, R.color.fennorio_black_10),
                )
                mPrimaryProgressColor = getColor(
                    R.styleable.CircularRoundedCornerProgressView_progressColor,
                    ContextCompat.getColor(context, R.color.fennorio_green_native),
                )
                mSecondaryProgressColor = getColor(
                    R.styleable.CircularRoundedCornerProgressView_secondaryProgressColor,
                    ContextCompat.getColor(context, R.color.fennorio_green_4),
                )
                progress = getInt(
                    R.styleable.CircularRoundedCornerProgressView_progress,
                    PROGRESS_START,
                )
                secondaryProgress = getInt(
                    R.styleable.CircularRoundedCornerProgressView_secondaryProgress,
                    PROGRESS_START,
                )
                // The default PROGRESS_STROKE is used as a raw pixel value, not converted from dp.
                mStrokeWidth = getDimensionPixelSize(
                    R.styleable.CircularRoundedCornerProgressView_strokeWidth,
                    PROGRESS_STROKE,
                )
                isBackgroundLight = getBoolean(
                    R.styleable.CircularRoundedCornerProgressView_isBackgroundLight,
                    false,
                )
            } finally {
                recycle()
            }
        }

        mBackgroundPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = mStrokeWidth.toFloat()
            color = mBackgroundColor
        }

        mPrimaryPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = mStrokeWidth.toFloat()
            color = mPrimaryProgressColor
        }

        mSecondaryPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            strokeWidth = mStrokeWidth.toFloat()
            color = mSecondaryProgressColor
        }

        secondaryPaintBorderPaint = Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            // Eight pixels wider than the progress strokes, so about four pixels of border show on
            // each side of an arc drawn over it.
            strokeWidth = mStrokeWidth.toFloat() + PROGRESS_BORDER_PADDING
            color = ContextCompat.getColor(context, R.color.fennorio_green_3)
        }

        // Left empty here; onSizeChanged fills it before the first meaningful draw.
        mRectF = RectF()
    }

    private lateinit var mBackgroundPaint: Paint
    private lateinit var mPrimaryPaint: Paint
    private lateinit var mSecondaryPaint: Paint

    private fun drawBackground(canvas: Canvas) {
        canvas.drawArc(
            mRectF, BACKGROUND_START_ANGLE, MAX_CIRCLE_ANGLE.toFloat(),
            false, mBackgroundPaint,
        )
    }

    private fun drawPrimaryProgress(canvas: Canvas) {
        mPrimaryPaint.style = Paint.Style.STROKE
        // Integer math on the 0–100 scale: 50 gives 50*360/100 = 180 degrees and 100 gives 360. A
        // value of 99 is drawn as 98, giving 352 degrees, so the ring stays visibly open instead
        // of almost closing.
        val angle =
            (if (progress == MAX_PERCENTAGE - 1) MAX_PERCENTAGE - 2 else progress) * MAX_CIRCLE_ANGLE / MAX_PERCENTAGE
        // The border starts 2 degrees later and sweeps 2 degrees less, so it ends where the
        // primary arc ends. For 180 it runs from 272 through 178 degrees to the same end point as
        // 270 plus 180. At 0 both sweeps are zero.
        val borderAngle = if (angle == 0) 0 else angle - BACKGROUND_PROGRESS_BORDER_PADDING

        canvas.drawArc(
            mRectF, BACKGROUND_START_ANGLE + BACKGROUND_PROGRESS_BORDER_PADDING,
            borderAngle.toFloat(),
            false, secondaryPaintBorderPaint,
        )

        // Drawn after the border, so the primary colour covers it except for the wider rim.
        canvas.drawArc(
            mRectF, BACKGROUND_START_ANGLE, angle.toFloat(), false,
            mPrimaryPaint,
        )
    }

    private fun drawSecondaryProgress(canvas: Canvas) {
        mSecondaryPaint.style = Paint.Style.STROKE
        // Special case for a full primary ring with no secondary progress: a short marker is drawn
        // instead of nothing.
        if (progress == MAX_PERCENTAGE && secondaryProgress == PROGRESS_START) {
            // The marker sweeps 3 degrees starting at 266, just counter-clockwise of the top. Its
            // border sweeps 1 degree starting at 268.
            var angle = PROGRESS_MODULARITY
            angle -= BACKGROUND_PROGRESS_BORDER_PADDING
            canvas.drawArc(
                mRectF, BACKGROUND_START_ANGLE - BACKGROUND_PROGRESS_BORDER_PADDING,
                angle.toFloat(),
                false, secondaryPaintBorderPaint,
            )

            canvas.drawArc(
                mRectF, BACKGROUND_START_ANGLE - SECONDARY_PROGRESS_PADDING,
                PROGRESS_MODULARITY.toFloat(),
                false, mSecondaryPaint,
            )
        } else {
            // Capped at 98, so a secondary value of 100 draws 98*360/100 = 352 degrees rather than
            // a closed ring; 25 gives 90.
            val angle =
                Math.min(
                    secondaryProgress,
                    MAX_PERCENTAGE - PROGRESS_START_NUMBER,
                ) * MAX_CIRCLE_ANGLE / MAX_PERCENTAGE
            // Same 2-degree offset as the primary border, so the border and the arc end together.
            val borderAngle = if (angle == 0) 0 else angle - 2

            canvas.drawArc(
                mRectF, BACKGROUND_START_ANGLE +
                    BACKGROUND_PROGRESS_BORDER_PADDING, borderAngle.toFloat(), false,
                secondaryPaintBorderPaint,
            )

            canvas.drawArc(
                mRectF, BACKGROUND_START_ANGLE, angle.toFloat(), false,
                mSecondaryPaint,
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The order sets the layering: the background is at the bottom, and the secondary arc with
        // its border is drawn last, over the primary arc where they overlap.
        drawBackground(canvas)
        drawPrimaryProgress(canvas)
        drawSecondaryProgress(canvas)
    }

    private fun createBackgroundGradient(width: Int, height: Int) {
        val backgroundColors: IntArray =
            if (isBackgroundLight) progressGreyBackgroundColors else progressBlackBackgroundColors
        val position = floatArrayOf(START_ZERO, BACKGROUND_MIDDLE_COLOR, BACKGROUND_LAST_COLOR)
        // Centred on the view: width.div(2f) yields a Float centre coordinate.
        val backgroundSweepGradient = SweepGradient(
            width.div(ROTATE_NUM), height.div(ROTATE_NUM),
            backgroundColors, position,
        )
        val matrix = Matrix()
        // Rotates the gradient by -350 degrees about the same centre. It relies on onSizeChanged
        // setting mWidth and mHeight just before this call.
        matrix.preRotate(
            BACKGROUND_GRADIENT_ANGLE,
            mWidth.div(ROTATE_NUM).toFloat(),
            mHeight.div(ROTATE_NUM).toFloat(),
        )
        backgroundSweepGradient.setLocalMatrix(matrix)
        // Once a shader is set, it supplies the stroke colour in place of the colour read from
        // attributes.
        mBackgroundPaint.shader = backgroundSweepGradient
    }

    private fun createProgressGradient() {
        val colors: IntArray = if (isProgressLight) progressLightColors else progressDarkColors
        val position = floatArrayOf(START_ZERO, PROGRESS_GRADIENT_LAST_COLOR)

        // Centred at the view's top-left corner (0, 0), not its middle. The colours blend over the
        // first 30% of the sweep (stop 0.3), and the last colour holds after that.
        val sweepGradient = SweepGradient(START_ZERO, START_ZERO, colors, position)

        mPrimaryPaint.shader = sweepGradient
        // Both progress paints share one shader instance, so they render the same gradient.
        mSecondaryPaint.shader = sweepGradient
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Bounds are inset by padding. Strokes are centred on this oval, so half the stroke width
        // extends past it.
        mRectF.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat(),
        )
        this.mWidth = w
        this.mHeight = h

        // Gradients are built only here, so they reflect the flags as they stood at the last size
        // change.
        createBackgroundGradient(w, h)
        createProgressGradient()

        invalidate()
    }

    fun setLightBackground() {
        // Only createBackgroundGradient reads this flag, so the new background takes effect when
        // gradients are next built in onSizeChanged. invalidate alone redraws with the current
        // shader.
        isBackgroundLight = true
        invalidate()
    }

    fun setProgressTheme(isLightTheme: Boolean) {
        // Like setLightBackground, this is read only when createProgressGradient runs from
        // onSizeChanged.
        isProgressLight = isLightTheme
        invalidate()
    }

    private companion object {

        const val ROTATE_NUM = 2f
        const val START_ZERO = 0f

        const val BACKGROUND_GRADIENT_ANGLE = -350f
        /**
         * Angles follow the Canvas convention: 0 is three o'clock and positive sweeps go
         * clockwise, so 270 is the top of the circle.
         */
        const val BACKGROUND_START_ANGLE = 270f
        const val MAX_CIRCLE_ANGLE = 360
        const val BACKGROUND_MIDDLE_COLOR = 0.5f
        const val BACKGROUND_LAST_COLOR = 0.8f
        const val BACKGROUND_PROGRESS_BORDER_PADDING = 2
        const val SECONDARY_PROGRESS_PADDING = 4
        const val PROGRESS_START = 0
        const val PROGRESS_MODULARITY = 3
        const val PROGRESS_BORDER_PADDING = 8
        const val PROGRESS_STROKE = 20
        const val PROGRESS_GRADIENT_LAST_COLOR = 0.3f
        const val PROGRESS_START_NUMBER = 2
        const val MAX_PERCENTAGE = 100
    }
}

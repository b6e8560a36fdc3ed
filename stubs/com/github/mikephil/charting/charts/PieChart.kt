// Stand-in for MPAndroidChart's PieChart (chart library, not served): a View drawing its slices as a ring with a centre text.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class PieChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val animator = ChartAnimator()
    private val viewPortHandler = ViewPortHandler()
    private var renderer = PieChartRenderer(this, animator, viewPortHandler)
    private val description = ComponentBase()
    private val legend = ComponentBase()
    private val centerTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.BLACK
    }
    private var centerText: CharSequence = ""

    var data: K4.e_2? = null
        private set

    fun b(): ChartAnimator = animator

    fun m(): ViewPortHandler = viewPortHandler

    fun l(): PieChartRenderer = renderer

    fun v(renderer: PieChartRenderer) {
        this.renderer = renderer
    }

    fun d(): ComponentBase = description

    fun k(): ComponentBase = legend

    fun V(text: CharSequence) {
        centerText = text
    }

    fun W(color: Int) {
        centerTextPaint.color = color
    }

    fun Y(typeface: Typeface?) {
        centerTextPaint.typeface = typeface
    }

    fun s(data: K4.e_2) {
        this.data = data
        invalidate()
    }

    // Options the app turns on (hole, centre text, rotation, touch...); the plain chart always draws a ring
    // with its centre text and takes no touches.
    fun H() {}
    fun X() {}
    fun Z() {}
    fun a0() {}
    fun b0() {}
    fun c0() {}
    fun d0() {}
    fun t() {}
    fun u() {}

    /**
     * Draws only the renderer's ring and the centre text; the description and legend are never
     * drawn, whatever their isEnabled.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        renderer.drawData(canvas)
        if (centerText.isNotEmpty()) {
            // Text size follows the view, so a 400 by 300 view gives 30 px text, drawn 10 px below
            // the centre to sit about centred.
            centerTextPaint.textSize = minOf(width, height) / 10f
            canvas.drawText(centerText.toString(), width / 2f, height / 2f + centerTextPaint.textSize / 3, centerTextPaint)
        }
    }
}

// Stand-in for MPAndroidChart's PieChartRenderer (chart library, not served): draws a pie chart's slices as a ring, with their labels.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

open class PieChartRenderer(
    protected val chart: PieChart,
    protected val animator: ChartAnimator,
    protected val viewPortHandler: ViewPortHandler
) {
    private val paintRender = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()

    fun f(): Paint = paintRender

    open fun drawData(canvas: Canvas) {
        val data = chart.data ?: return
        val entries = data.dataSet.entries
        val total = entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val radius = min(chart.width, chart.height) / 2f
        // The ring is always half the radius wide, whatever hole the app sets: a 400 px square
        // gives radius 200 and a 100 px stroke centred 150 px out.
        val ring = radius / 2f
        val centerX = chart.width / 2f
        val centerY = chart.height / 2f
        oval.set(centerX - radius + ring / 2, centerY - radius + ring / 2, centerX + radius - ring / 2, centerY + radius - ring / 2)
        paintRender.strokeWidth = ring
        valuePaint.color = data.valueTextColor
        valuePaint.typeface = data.valueTypeface
        valuePaint.textSize = ring / 4
        var angle = -90f
        entries.forEachIndexed { index, entry ->
            val sweep = 360f * entry.value / total
            val colors = data.dataSet.colors
            if (colors.isNotEmpty()) paintRender.color = colors[index % colors.size]
            canvas.drawArc(oval, angle, sweep, false, paintRender)
            val label = data.valueFormatter?.g1(entry.value, entry) ?: entry.value.toString()
            if (label.isNotEmpty()) {
                val middle = Math.toRadians((angle + sweep / 2).toDouble())
                val labelRadius = radius - ring / 2
                canvas.drawText(
                    label,
                    centerX + labelRadius * cos(middle).toFloat(),
                    centerY + labelRadius * sin(middle).toFloat() + valuePaint.textSize / 3,
                    valuePaint
                )
            }
            angle += sweep
        }
    }
}

/*
 * A PieChartRenderer subclass that only changes one paint when built; all drawing is left to the
 * library's renderer.
 */
package com.fennorio.core_module.presentation.util.view

import android.graphics.Paint
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The footprint pie's renderer: the chart's slices drawn with rounded ends.
 */
class CustomPieChartRenderer(
    chart: PieChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : PieChartRenderer(chart, animator, viewPortHandler) {
    init {
        // The Paint returned by f() gets a round stroke cap, so lines drawn with it end in half
        // circles.
        f().strokeCap = Paint.Cap.ROUND
    }
}

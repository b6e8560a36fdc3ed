/*
 * Positions three indicator views along a horizontal scale by setting each one's end margin in
 * proportion to a value. bindFootprints passes the user footprint, the global average and a fixed
 * value to positionIndicator. positionIndicator works from measured widths, so it gives useful
 * positions only once layout has run.
 */
package com.fennorio.core_module.presentation.footprint.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.fennorio.core_module.R
import app.binding.parts.WhereYouStandViewBinding
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min

class WhereYouStandView constructor(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    private val binding: WhereYouStandViewBinding
    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.where_you_stand_view, this, false)
        this.addView(view)
        binding = WhereYouStandViewBinding.bind(view)
    }
    /**
     * Clamps the value to 1500..8500, divides it by SCALE_LAST, scales it to scaleView's width,
     * then subtracts half the indicator's width to centre it; e.g. 5000 on a 1000 px scale with a
     * 40 px indicator gives 480 px.
     */
    private fun positionIndicator(number: Double, view: LinearLayout) {
        val finalValue = min(number, 8500.0)
        val width = view.width / 2
        val height = ((max(finalValue, SCALE_FIRST.toDouble()) / SCALE_LAST) * binding.scaleView.width) - width
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = height.toInt()
        view.layoutParams = layoutParams
    }

    fun bindFootprints(userFootprint: BigDecimal, globalAverage: BigDecimal) {
        positionIndicator(userFootprint.toDouble(), binding.footprintIndicator)
        positionIndicator(globalAverage.toDouble(), binding.globalAverage)
        positionIndicator(2300.0, binding.goalAverage)
    }

    companion object {
        private const val SCALE_FIRST = 1500
        private const val SCALE_LAST = 10000
    }

}

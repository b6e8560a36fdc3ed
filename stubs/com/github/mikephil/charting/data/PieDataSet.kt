// Stand-in for MPAndroidChart's PieDataSet (chart library, not served): the slices and their colours.
package com.github.mikephil.charting.data

class PieDataSet(val entries: List<PieEntry>) {
    var colors: List<Int> = emptyList()
        private set

    // Options the app turns on; the plain chart draws its slices the same way with or without them.
    fun R() {}
    fun S() {}
    fun T() {}

    fun Q(colors: List<Int>) {
        this.colors = colors
    }
}

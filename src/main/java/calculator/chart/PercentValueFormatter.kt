/*
 * Turns pie slice values into whole-number percent labels and leaves slices under five percent
 * unlabelled.
 */
package calculator.chart

import Da.b_2
import com.github.mikephil.charting.data.PieEntry

class PercentValueFormatter : b_2() {
    override fun e1(value: Float): String {
        // Truncates the value rather than rounding it, so 12.7 shows as 12%, while 4.9 gives an
        // empty label.
        if (value >= 5) {
            return "${value.toInt()}%"
        }
        return ""
    }

    /**
     * Ignores the entry and applies the same rule as e1.
     */
    override fun g1(value: Float, pieEntry: PieEntry): String {
        return e1(value)
    }
}

/*
 * Formats numbers for display with shared DecimalFormat instances, and zero always comes out as
 * "0".
 */
package app.util2

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberFormatter {

    private val twoDecimalFormat = DecimalFormat("0.00")
    private val compactDecimalFormat = DecimalFormat("#.##")
    private val groupedFormat = DecimalFormat("#,###.##")

    /**
     * For example, 1.5 gives "1.50", while 0.0 gives "0" rather than "0.00".
     */
    fun formatTwoDecimals(value: Double): String {
        return if (value == 0.0) "0" else twoDecimalFormat.format(value)
    }

    fun formatCompactDecimal(value: Double): String {
        return if (value == 0.0) "0" else compactDecimalFormat.format(value)
    }

    /**
     * Values below 10000, negatives included, come back as plain digits; 12345 gives "12 345",
     * with a space as the grouping separator.
     */
    fun formatGrouped(value: Int): String {
        if (value < 10000) {
            return value.toString()
        }

        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = ' '
        }

        return groupedFormat.apply {
            decimalFormatSymbols = symbols
        }.format(value)
    }
}

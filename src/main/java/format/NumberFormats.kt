package format

import app.util2.NumberFormatter

/** Groups thousands from 10 000 on, as NumberFormatter.formatGrouped does. */
fun Int.formatGrouped(): String = NumberFormatter.formatGrouped(this)

/** Up to two decimals with trailing zeros dropped: 12.5 gives "12.5" and 12.0 gives "12". */
fun Double.formatNumber(): String = NumberFormatter.formatCompactDecimal(this)

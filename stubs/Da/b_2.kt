// Stand-in for MPAndroidChart's ValueFormatter (chart library, not served, obfuscated name Da.b_2): the text of a value and of a slice's label.
package Da

import com.github.mikephil.charting.data.PieEntry

open class b_2 {
    open fun e1(value: Float): String = value.toString()

    open fun g1(value: Float, pieEntry: PieEntry): String = e1(value)
}

// Stand-in for MPAndroidChart's PieData (chart library, not served, obfuscated name K4.e_2): a data set with how its values are labelled.
package K4

import android.graphics.Color
import android.graphics.Typeface
import com.github.mikephil.charting.data.PieDataSet

class e_2(val dataSet: PieDataSet) {
    var valueFormatter: Da.b_2? = null
        private set
    var valueTextColor: Int = Color.BLACK
        private set
    var valueTypeface: Typeface? = null
        private set

    fun i(formatter: Da.b_2) {
        valueFormatter = formatter
    }

    // An option the app turns on; the plain chart draws the values either way.
    fun k() {}

    fun j(color: Int) {
        valueTextColor = color
    }

    fun l(typeface: Typeface?) {
        valueTypeface = typeface
    }
}

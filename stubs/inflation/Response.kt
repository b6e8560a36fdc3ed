// Stand-in for ViewPump's inflate result (not served here): the view made and the name it was made for.
package inflation

import android.content.Context
import android.util.AttributeSet
import android.view.View

class Response(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet?
)

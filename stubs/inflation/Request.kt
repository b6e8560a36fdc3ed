// Stand-in for ViewPump's inflate request (not served here): what an interceptor is asked to inflate.
package inflation

import android.content.Context
import android.util.AttributeSet
import android.view.View

class Request(
    val name: String,
    val context: Context,
    val attrs: AttributeSet?,
    val parent: View?,
    val viewFactory: ViewFactory
)

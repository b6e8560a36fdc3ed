// Stand-in for ViewPump's view creator (not served here): makes a view for a tag name.
package inflation

import android.content.Context
import android.util.AttributeSet
import android.view.View

interface ViewFactory {
    fun onCreateView(view: View?, name: String, context: Context, attributeSet: AttributeSet?): View?
}

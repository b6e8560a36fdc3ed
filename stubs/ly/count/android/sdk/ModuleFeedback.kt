// Stand-in for the Countly SDK's feedback module: there are no feedback widgets to show.
package ly.count.android.sdk

import android.app.Activity

class ModuleFeedback {
    /** A feedback widget. */
    class a_2(val id: String, val name: String)

    /** Told of the widgets available. */
    interface d_2 {
        fun k(widgets: ArrayList<a_2>?)
    }

    object Feedback {
        /** Asks for the widgets; with no server there are none, and nothing is missing. */
        fun a(callback: (String?) -> Unit) = callback(null)

        /** Presents a widget: nothing to present. */
        fun b(widget: a_2, activity: Activity) = Unit
    }
}

// Stand-in for the Countly SDK's entry point (ly.count.android.sdk.Countly): records nothing, lets the calls run.
package ly.count.android.sdk

import android.app.Activity
import android.content.res.Configuration

class f private constructor() {
    private var config: g_2? = null

    /** init(config) */
    fun c(config: g_2): f {
        this.config = config
        return this
    }

    /** onStart(activity) */
    fun h(activity: Activity) = Unit

    /** onStop() */
    fun i() = Unit

    /** onConfigurationChanged(newConfig) */
    fun g(newConfig: Configuration) = Unit

    /** The feedback module. */
    fun b(): ModuleFeedback.Feedback = ModuleFeedback.Feedback

    companion object {
        private val instance = f()

        /** sharedInstance() */
        @JvmStatic
        fun l(): f = instance
    }
}

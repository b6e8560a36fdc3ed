// Stand-in for the Countly SDK's configuration (ly.count.android.sdk.CountlyConfig): holds the application, sends nothing.
package ly.count.android.sdk

import android.app.Application

class g_2(val application: Application) {
    fun a(): g_2 = this

    fun c(): g_2 = this

    fun d(): g_2 = this

    fun e(): g_2 = this
}

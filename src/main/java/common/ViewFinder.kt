/*
 * Returns the app component by calling u0 on a_2, nothing more.
 */
package common

import di2.AppComponentApi

/** The app component, under the name the country selector reaches it by. */
object ViewFinder {
    @JvmStatic
    fun appComponent(): AppComponentApi = com.google.firebase.a_2.u0()
}

/*
 * Gives Java code a static entry point: each call returns what com.google.firebase.a_2.u0()
 * returns.
 */
package di

import di2.AppComponentApi

/** The app component, under the name the onboarding carousel reaches it by. */
object ViewFinder {
    @JvmStatic
    fun coreComponent(): AppComponentApi = com.google.firebase.a_2.u0()
}

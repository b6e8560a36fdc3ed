/*
 * Kotlin entry points to the home and onboarding components held in a_2; they return whatever
 * a_2.setComponents last stored.
 */
package com.google.firebase

import app.di2.HomeInjector
import di.OnboardingInjector

/** The home component, under the name some screens reach it by. */
fun appComponent(): HomeInjector = a_2.v0()

/** The onboarding component, under the name the registration screens reach it by. */
object ComponentProvider {
    @JvmStatic
    fun component(): OnboardingInjector = a_2.w0()
}

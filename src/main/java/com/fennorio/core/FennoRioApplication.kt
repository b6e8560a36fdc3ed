/*
 * Runs once per process at startup, before any activity is created, so every screen finds the
 * components already set.
 */
package com.fennorio.core

import android.app.Application
import android.content.Intent
import com.fennorio.core_module.domain.error.ForcedUpdateException
import com.fennorio.core_module.presentation.forceupdate.ForceUpdateActivity
import com.stripe.android.PaymentConfiguration
import app.di2.HomeComponent
import di.OnboardingComponent
import di2.AppComponent
import update.ForcedUpdateListener

/**
 * Builds the app's components once, the shell component first, since the home and onboarding
 * components take their shared dependencies from it.
 */
class FennoRioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The payment screens read Stripe's publishable key from here; the setting names it.
        PaymentConfiguration.init(this, System.getProperty("fennorio.stripe.publishableKey", "pk_test_fennorio"))
        // The app component gets the forced-update handler, and the same instance then goes to
        // both child factories.
        val appComponent = AppComponent.createFactory().create(this, ForcedUpdateHandler(this))
        // All three are built before this one call, so none is handed over unset.
        com.google.firebase.a_2.setComponents(
            appComponent,
            HomeComponent.factory().create(this, appComponent),
            OnboardingComponent.factory().create(this, appComponent),
        )
    }

    /**
     * Told by the error mapper when the server requires a newer app: the force-update screen
     * replaces whatever is open.
     */
    class ForcedUpdateHandler(private val application: Application) : ForcedUpdateListener {
        override fun onForcedUpdate(exception: ForcedUpdateException) {
            // Started from the Application, not an activity, so NEW_TASK is needed; with
            // CLEAR_TASK it also removes the current task's screens, so back cannot return to
            // them.
            application.startActivity(
                Intent(application, ForceUpdateActivity::class.java)
                    .putExtra(ForceUpdateActivity.EXTRA_UPDATE_URL, exception.url?.toString())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}

/*
 * A Dagger factory that returns FirebaseAnalytics for the Application supplied by its provider.
 */
package di

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.internal.Factory
import javax.inject.Provider

class FirebaseAnalyticsFactory(private val application: Provider<*>) : Factory<FirebaseAnalytics> {
    /**
     * The provider's value is cast to Application, so any other type throws. getInstance hands
     * back one shared instance per process.
     */
    override fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(application.get() as Application)

    companion object {
        @JvmStatic
        fun create(application: Provider<*>) = FirebaseAnalyticsFactory(application)
    }
}

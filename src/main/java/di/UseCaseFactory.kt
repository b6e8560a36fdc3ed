/*
 * Builds a new object on each get() call, picking the kind by caseId and feeding it whatever the
 * single Provider returns, cast to the type that case expects. A caseId that does not match the
 * provider's value type fails with ClassCastException at the cast. Any id outside 0 to 4,
 * negatives included, falls through to the session case.
 */
package di

import factory.Factory

import android.app.Application

import com.fennorio.home.domain.user.usecase.UploadProfilePictureUseCase
import com.fennorio.onboarding.domain.register.usecase.CheckReferralCodeUseCase
import com.fennorio.onboarding.domain.register.usecase.ResendRegistrationEmailUseCase

import sessionstate.SessionHandler

import profile.ProfileRepository

import app.offset.repository.OffsetPlanRepository

import provider.Provider

import session.SessionRepository

import locale.PreferredLocales

import app.compare.CompareDataSource

import java.util.ArrayList
import java.util.Locale

class UseCaseFactory(
    private val dependency: Provider<*>,
    @JvmField val caseId: Int
) : Factory<Any> {
    override fun get(): Any {
        return when (caseId) {
            0 -> UploadProfilePictureUseCase(dependency.get() as ProfileRepository)
            1 -> {
                val locales = (dependency.get() as Application).resources.configuration.locales
                val list = ArrayList<Locale>()
                // Copies the LocaleList in its own order, so index 0 keeps the most preferred
                // locale from the configuration.
                for (i in 0 until locales.size()) {
                    list.add(locales.get(i))
                }
                PreferredLocales(list)
            }
            2 -> CheckReferralCodeUseCase(dependency.get() as OffsetPlanRepository)
            3 -> ResendRegistrationEmailUseCase(dependency.get() as OffsetPlanRepository)
            4 -> CompareDataSource(dependency.get() as Application)
            else -> SessionHandler(dependency.get() as SessionRepository)
        }
    }
}

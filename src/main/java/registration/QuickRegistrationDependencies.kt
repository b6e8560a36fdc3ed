/*
 * Holds five untyped providers in the view model's parameter order and casts each provided value
 * to the type that QuickRegistrationViewModel expects. The casts are checked only when the view
 * model is built, so a provider in the wrong position throws ClassCastException there, not at
 * construction.
 */
package registration

import analytics.AnalyticsTracker
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel
import javax.inject.Provider
import session.SessionRepository

// What the quick-registration view model is made from; a new view model on every call.
class QuickRegistrationDependencies(
    private val analyticsTracker: Provider<*>,
    private val sessionRepository: Provider<*>,
    private val registerUseCase: Provider<*>,
    private val userCountryUseCase: Provider<*>,
    private val auth0Holder: Provider<*>,
) {
    /**
     * get() runs on every call, so whether values are shared depends on each provider's scope.
     */
    fun createQuickRegistrationViewModel() = QuickRegistrationViewModel(
        analyticsTracker.get() as AnalyticsTracker,
        sessionRepository.get() as SessionRepository,
        registerUseCase.get() as RegisterUseCase,
        userCountryUseCase.get() as GetUserCountryUseCase,
        auth0Holder.get() as Auth0Holder,
    )
}

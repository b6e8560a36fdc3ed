/*
 * Starts the registration flow once a country is picked and reacts to its outcome. When the
 * country selector emits NavigateNext, the fragment hides its spinner and opens the Auth0
 * registration page. A successful result is passed, together with the selected country's code,
 * currency and name, to a QuickRegistrationViewModel held by this fragment. Cancelling the page
 * dismisses that view model, and an error also shows a generic error dialog. The fragment watches
 * that view model's effects to move on to email verification or show errors, and its state to show
 * or hide the loading view.
 */
package com.fennorio.onboarding.presentation.countryselector

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.Auth0Util.AuthenticationType
import com.fennorio.core_module.domain.auth0.navigateToAuth0Page
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.Navigator
import registration.RegistrationData

class SelectCountryFragment : CountrySelectorFragment() {

    private val navigator by lazyModuleNavigator<Navigator>()
    /**
     * Scoped to this fragment's own viewModelStore, so registration state lasts only as long as
     * this fragment and is not shared with the activity or other screens.
     */
    private val registrationViewModel by createViewModelLazy(
        QuickRegistrationViewModel::class,
        { viewModelStore },
        { FallbackViewModelProviderFactory() }
    )

    override fun handleNavigation(navigationState: SelectCountryViewModel.NavigationEvent.NavigateNext) {
        binding.loadingView.hideLoading(false)
        // All three callbacks use registrationViewModel, so this screen learns the outcome from
        // the events and state flows collected in onViewCreated.
        navigateToAuth0Page(
            authType = AuthenticationType.Registration,
            onResult = { credentials ->
                registrationViewModel.handleAuth0Event(
                    QuickRegistrationViewModel.Action.RegisterAction(
                        credentials = credentials,
                        registrationData = RegistrationData(
                            countryCode = navigationState.selectedCountry.countryCode,
                            currency = navigationState.selectedCountry.currency,
                            country = navigationState.selectedCountry.country
                        )
                    ),
                    false
                )
            },
            onCancel = {
                registrationViewModel.dismiss()
            },
            onError = { onRetryClicked() }
        )
    }

    /**
     * Runs when the sign-in page fails, not from a button. It dismisses registration state and
     * shows a SomethingWentWrong dialog, and it does not open the sign-in page again.
     */
    private fun onRetryClicked() {
        binding
        registrationViewModel.dismiss()
        showGenericErrorDialog(SomethingWentWrong())
    }

    private fun navigateToVerification(
        data: QuickRegistrationViewModel.Effect.RequireEmailVerification
    ) {
        // The verification screen gets the email, the user id and whether the request came from
        // registration, all taken from the effect.
        navigator.navigateToEmailVerification(
            email = data.email,
            userId = data.userId,
            fromRegistration = data.isFromRegistration
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed. AuthenticationState, Reset and Completed effects need no action on this
        // screen.
        registrationViewModel.events.onEach { effect ->
            when (effect) {
                is QuickRegistrationViewModel.Effect.AuthenticationState,
                is QuickRegistrationViewModel.Effect.Reset,
                is QuickRegistrationViewModel.Effect.Completed -> {}
                is QuickRegistrationViewModel.Effect.RequireEmailVerification -> {
                    navigateToVerification(effect)
                }
                is QuickRegistrationViewModel.Effect.ErrorEffect -> {
                    showGenericErrorDialog(effect.error)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Dismissed (the sign-in page cancelled or failed) clears the spinner as Ready does, so
        // the screen can be used again.
        registrationViewModel.state.onEach { state ->
            when (state) {
                is QuickRegistrationViewModel.UiState.Loading -> {
                    // Any Loading state shows the spinner. Idle leaves it as it is.
                    binding.loadingView.showLoading()
                }
                is QuickRegistrationViewModel.UiState.Idle -> {
                    // nothing to do
                }
                is QuickRegistrationViewModel.UiState.Dismissed,
                is QuickRegistrationViewModel.UiState.Ready -> {
                    binding.loadingView.hideLoading(false)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}

/*
 * Collects an optional referral code during registration and then opens the Auth0 registration
 * page. The icon and action button skip the code and register with null. The continue button first
 * sends the typed code to the fragment-scoped RegistrationReferralCodeViewModel, and registration
 * starts only when that emits Proceed. The Auth0 result is passed to the activity-scoped
 * RegistrationViewModel, whose navigationFlow leads either to email verification or to an error
 * dialog with retry.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.AuthResult
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.Auth0Util
import com.fennorio.core_module.domain.auth0.navigateToAuth0Page
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.animateChildrenIn
import com.fennorio.core_module.presentation.util.keyboard.KeyboardVisibilityHandler
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.RegistrationReferralCodeFragmentBinding
import com.fennorio.onboarding.presentation.registration.RegistrationViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import navigation.AppNavigator
import state.ReferralCodeNavigationEvent
import state.ReferralCodeUiState
import util.ActivityUtils

class RegistrationReferralCodeFragment :
    Fragment(R.layout.registration_referral_code_fragment),
    KeyboardVisibilityHandler.KeyboardVisibilityListener {

    private val binding by FragmentViewBindingDelegate(this, RegistrationReferralCodeFragmentBinding::bind)

    private val navigator: Lazy<AppNavigator> = lazyModuleNavigator()

    /**
     * Scoped to the activity, so this instance outlives the fragment and is shared with other
     * fragments of the same activity, unlike referralCodeViewModel below.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModels {
        RegistrationViewModelFactory()
    }

    private val referralCodeViewModel: RegistrationReferralCodeViewModel by viewModels {
        ReferralCodeViewModelFactory()
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setupWindow(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.constraintLayout.animateChildrenIn()
        binding.setupUi()
        binding.setupListeners()
    }

    /**
     * When the keyboard appears, the motion layout is collapsed and swipe interaction is disabled.
     * Interaction is turned back on only when the keyboard hides. Any exception is recorded
     * through Logger rather than propagated.
     */
    override fun onKeyboardVisibilityChanged(height: Int, isVisible: Boolean) {
        val motionLayout = binding.layout
        try {
            if (isVisible) {
                collapseMotionLayout()
            }
            motionLayout.setInteractionEnabled(!isVisible)
        } catch (e: Exception) {
            Logger.recordException(e)
        }
    }

    /**
     * A null referralCode means the user skipped. The overlay shown here is hidden again by
     * onCancel, by onError through the dialog helper, or by handleErrorState. On success, the
     * registration outcome arrives asynchronously through navigationFlow, not through this method.
     */
    private fun register(referralCode: String?) {
        binding.loadingView.show()
        navigateToAuth0Page(
            authType = Auth0Util.AuthenticationType.Registration,
            onResult = {
                registrationViewModel.registerWithReferralCode(it, referralCode)
            },
            onCancel = {
                hideLoadingOverlay()
            },
            onError = {
                showSomethingWentWrongDialog()
            }
        )
    }

    private fun RegistrationReferralCodeFragmentBinding.setupUi() {
        KeyboardVisibilityHandler.addObserver(
            "RegistrationReferralCodeFragment",
            this@RegistrationReferralCodeFragment,
            this@RegistrationReferralCodeFragment
        )
        // Starts disabled. The text change listener in setupListeners enables it once the input is
        // non-empty.
        continueButton.isEnabled = false
    }

    private fun RegistrationReferralCodeFragmentBinding.setupListeners() {
        icon.setOnClickListener { onSkipClicked() }
        inputField.textChangeListener = {
            continueButton.isEnabled = it.isNotEmpty()
        }
        inputField.focusChangeListener = { hasFocus ->
            if (hasFocus) {
                collapseMotionLayout()
            }
        }
        actionButton.setOnClickListener {
            onSkipClicked()
        }
        continueButton.setOnClickListener {
            onContinueClicked()
        }
        // Each flow is collected in viewLifecycleOwner.lifecycleScope, so collection stops when
        // the view is destroyed. This means setupListeners must run after the view exists, as it
        // does in onViewCreated. AuthResult values other than Success and Error are ignored.
        registrationViewModel.navigationFlow.onEach {
            if (it is AuthResult.Success) {
                navigateAfterSuccess(it)
            } else if (it is AuthResult.Error) {
                handleErrorState(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        referralCodeViewModel.uiState.onEach {
            if (it is ReferralCodeUiState.Loading) {
                binding.continueButton.setLoading(true)
            } else if (it is ReferralCodeUiState.Idle) {
                binding.continueButton.setLoading(false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Proceed registers with whatever text is in the input at that moment. Error leaves the
        // user on this screen with an inline message.
        referralCodeViewModel.navigationEvents.onEach {
            if (it is ReferralCodeNavigationEvent.Proceed) {
                submitReferralCode()
            } else if (it is ReferralCodeNavigationEvent.Error) {
                showValidationError()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun RegistrationReferralCodeFragmentBinding.onSkipClicked() {
        registrationViewModel.sendSkipReferralCodeAnalytics()
        register(null)
    }

    private fun RegistrationReferralCodeFragmentBinding.onContinueClicked() {
        registrationViewModel.sendTryingReferralCodeAnalytics()
        // Returns nothing. The check's outcome comes back through uiState (button spinner) and
        // navigationEvents (Proceed or Error).
        referralCodeViewModel.checkReferralCode(inputField.inputText)
    }

    private fun RegistrationReferralCodeFragmentBinding.startRegistration(referralCode: String?) {
        register(referralCode)
    }

    private fun RegistrationReferralCodeFragmentBinding.submitReferralCode() {
        // Clears the button spinner before register shows the full-screen loading overlay.
        continueButton.setLoading(false)
        register(inputField.inputText)
    }

    private fun RegistrationReferralCodeFragmentBinding.showValidationError() {
        continueButton.setLoading(false)
        inputField.setError(
            getString(R.string.invalid_referral_code),
            showError = true
        )
    }

    /**
     * Retry reuses the credentials carried in the error instead of reopening the Auth0 page, and
     * shows the overlay again while that call runs.
     */
    private fun RegistrationReferralCodeFragmentBinding.handleErrorState(state: AuthResult.Error) {
        loadingView.setVisible(false)
        showGenericErrorDialog(
            exception = state.error,
            onRetry = {
                loadingView.show()
                registrationViewModel.register(state.credentials)
            }
        )
    }

    private fun showSomethingWentWrongDialog() {
        // Failures while hiding the overlay are only logged, so the error dialog below is still
        // shown.
        try {
            binding.loadingView.setVisible(false)
        } catch (e: Exception) {
            Logger.logException(e)
        }
        showGenericErrorDialog(SomethingWentWrong())
    }

    private fun navigateAfterSuccess(state: AuthResult.Success) {
        // fromRegistration = true tells the email verification screen that it was reached from
        // sign-up. Email and userId come from the successful auth result.
        navigator.value.navigateToEmailVerification(
            email = state.email,
            userId = state.userId,
            fromRegistration = true
        )
    }

    private fun hideLoadingOverlay() {
        try {
            binding.loadingView.setVisible(false)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    private fun collapseMotionLayout() {
        with(binding) {
            // Transitions only from the start state, so repeated triggers from focus and keyboard
            // events do not restart the animation. The scroll reset runs on every call.
            if (layout.currentState == layout.startState) {
                layout.transitionToEnd()
            }
            scrollView.scrollTo(0, 0)
        }
    }

    companion object {
        /**
         * Lets code holding a fragment instance trigger the same skip path as the icon and action
         * button, including the skip analytics.
         */
        @JvmStatic
        fun onSkipClicked(fragment: RegistrationReferralCodeFragment) = with(fragment) { binding.onSkipClicked() }
    }
}

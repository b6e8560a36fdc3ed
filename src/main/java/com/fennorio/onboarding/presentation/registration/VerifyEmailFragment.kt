/*
 * Shows the email-verification screen after sign-up, with the user's address in bold and three
 * ways forward: open Auth0 login, resend the verification email, or follow a link that logs out
 * and restarts Auth0 registration. Every Auth0 attempt goes through navigateToAuth0, which reads
 * the ID token's social and email-verified claims and then registers with the referral code,
 * passes the tokens to the shared RegistrationViewModel, or navigates on. Three flows are
 * collected for the life of the view. The screen's UI state drives the submit button's loading
 * state, its events show success or failure dialogs, and the registration navigation flow leads to
 * the next screen or to a retryable error.
 */
package com.fennorio.onboarding.presentation.registration

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.style.StyleSpan
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.auth0.Auth0Util.AuthenticationType
import com.fennorio.core_module.domain.auth0.logout
import com.fennorio.core_module.domain.auth0.navigateToAuth0Page
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.dialog.showTimedDialog
import com.fennorio.core_module.presentation.util.extension.removeLinkUnderlines
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.VerifyEmailFragmentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import linkmovement.ClickableLinkMovement
import logging.Logger
import navigation.AppNavigator
import spannable.boldSpans
import util.ActivityUtils
import app.auth.AuthResult
import app.auth.AuthState
import app.auth.VerifyEmailFragmentArgs
import app.auth.VerifyEmailResult

class VerifyEmailFragment : Fragment(R.layout.verify_email_fragment) {

    private val viewModel: VerifyEmailViewModel by viewModels { VerifyEmailViewModelFactory(this) }
    /**
     * Activity-scoped, so its navigationFlow and registration calls are shared with any fragment
     * of the same activity that requests this view model.
     */
    private val registrationViewModel: RegistrationViewModel by activityViewModels { RegistrationViewModelFactory2() }
    private val binding: VerifyEmailFragmentBinding by FragmentViewBindingDelegate(this, VerifyEmailFragmentBinding::bind)
    internal val navArgs: VerifyEmailFragmentArgs by navArgs()
    private val navigator: AppNavigator by lazyModuleNavigator()

    override fun onResume() {
        super.onResume()
        ActivityUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is bound to viewLifecycleOwner, so it is removed with the view. Deep-linked
        // entries, and entries not from registration, close the whole activity. The second branch
        // is reached only for non-deep-linked registration entries and pops back to
        // navigation_profile, keeping that destination.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            when {
                navArgs.isDeepLinked || !navArgs.isFromRegistration -> requireActivity().finish()
                navArgs.isFromRegistration -> findNavController()
                    .popBackStack(R.id.navigation_profile, false)
            }
        }
        binding.submitButton.setButtonText(resources.getString(R.string.label_cta_ok_got_it))
        binding.titleText.apply {
            when {
                // INVISIBLE hides the text but keeps its layout space.
                navArgs.isDeepLinked || !navArgs.isFromRegistration -> setVisibilityOf(View.INVISIBLE)
                else -> show()
            }
            // Html.fromHtml turns markup in the string into spans, so any link in it becomes
            // clickable through the movement method set below.
            text = Html.fromHtml(getString(R.string.label_deep_link_not_sent_another_email), Html.FROM_HTML_MODE_LEGACY)
        }

        // The email follows a newline, and the pair below ties that same email text to a bold
        // style for boldSpans.
        val text = getString(R.string.label_new_email_verification) + "\n" + navArgs.email
        val boldedSpans = navArgs.email to StyleSpan(Typeface.BOLD)

        binding.submitButton.setOnClickListener { onLoginClick() }
        binding.retryButton.setOnClickListener { onCancelClick() }
        binding.messageText.text = text.boldSpans(boldedSpans)
        // A link tap records analytics and then logs out. On success it hides the overlay and
        // starts Auth0 registration; on failure it hides the overlay and shows a generic error.
        binding.titleText.movementMethod = ClickableLinkMovement.create().apply {
            setOnLinkClickListener {
                viewModel.trackOtherMailClick()
                logout(
                    {
                        hideLoadingOverlay()
                        navigateToAuth0(AuthenticationType.Registration)
                    },
                    {
                        hideLoadingOverlay()
                        showGenericErrorDialog(SomethingWentWrong())
                    }
                )
            }
        }
        binding.titleText.removeLinkUnderlines()

        // The submit button shows loading only while the state is AuthState.SignedIn.
        viewModel.uiState.onEach { uiState ->
            binding.submitButton.setLoading(uiState is AuthState.SignedIn)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.events.onEach { event ->
            when (event) {
                is VerifyEmailResult.Verified -> {
                    showTimedDialog(
                        title = resources.getString(R.string.emailSent_label_title),
                        message = resources.getString(R.string.label_your_device_successfully_verified),
                        icon = R.drawable.success_icon
                    )
                }
                is VerifyEmailResult.Failed -> {
                    // When the failure asks for sign-in, the dialog gets a "sign in" button and OK
                    // opens Auth0 login. Otherwise the button text is null and OK triggers nothing
                    // further.
                    val button = if (event.isShouldNavigateToSignIn) resources.getString(R.string.label_sign_in) else null
                    showGenericErrorDialog(
                        exception = event.error,
                        onRetry = { viewModel.resendVerificationEmail() },
                        buttonText = button,
                        onOk = {
                            if (event.isShouldNavigateToSignIn) {
                                navigateToAuth0(AuthenticationType.Login)
                            }
                        }
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        registrationViewModel.navigationFlow
            .onEach { state ->
                when (state) {
                    is AuthResult.Success -> showRegisterSuccess(state)
                    is AuthResult.Error -> showRegisterError(state)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Called after all collectors are attached.
        viewModel.trackPageLoaded()
    }

    private fun onLoginClick() {
        viewModel.trackOtherDeviceClick()
        navigateToAuth0(AuthenticationType.Login)
    }

    /**
     * The retry button resends the verification email, and the outcome arrives later as a
     * VerifyEmailResult event.
     */
    private fun onCancelClick() =
        viewModel.resendVerificationEmail()

    private fun navigateToAuth0(type: AuthenticationType) {
        // The overlay is hidden on cancel or error but left up on success, because registration or
        // navigation follows.
        binding.loadingView.showLoading()
        navigateToAuth0Page(
            authType = type,
            onResult = { credentials ->
                val jwtToken = Auth0JWTToken(credentials.idToken)
                when {
                    (jwtToken.isSocial || jwtToken.isEmailVerified) && type == AuthenticationType.Registration && jwtToken.isSocial -> {
                        // This branch also requires isSocial, so it matches only a social token
                        // with Registration type. Such a token with Login type falls to the next
                        // branch instead.
                        binding.loadingView.showLoading()
                        registrationViewModel.registerWithReferralCode(
                            credentials = credentials,
                            referralCode = navArgs.code
                        )
                    }
                    (jwtToken.isSocial || jwtToken.isEmailVerified) -> {
                        // Social tokens, or tokens with a verified email, that did not match above
                        // hand all three tokens to the shared view model.
                        registrationViewModel.handleSocialLoginSuccess(
                            accessToken = credentials.accessToken,
                            idToken = credentials.idToken,
                            refreshToken = credentials.refreshToken,
                            referralCode = navArgs.code,
                            isNewUser = navArgs.isFromRegistration
                        )
                    }
                    // A non-social token with an unverified email still registers when the flow
                    // type is Registration.
                    type == AuthenticationType.Registration -> {
                        binding.loadingView.showLoading()
                        registrationViewModel.registerWithReferralCode(
                            credentials = credentials,
                            referralCode = navArgs.code
                        )
                    }
                    else -> {
                        // The remaining case is a non-social, unverified token from login, which
                        // navigates on using the token's email and subject.
                        navigator.navigateAfterAuth(
                            email = jwtToken.email,
                            userId = jwtToken.subject,
                            isFromRegistration = navArgs.isFromRegistration
                        )
                    }
                }
            },
            onCancel = {
                hideLoadingOverlay()
            },
            onError = {
                showAuth0Error()
            }
        )
    }

    private fun showAuth0Error() {
        hideLoadingOverlay()
        showGenericErrorDialog(SomethingWentWrong())
    }

    private fun hideLoadingOverlay() {
        // Any exception from the binding or view is logged at debug level and swallowed, so late
        // logout or Auth0 callbacks cannot crash the screen.
        try {
            binding.loadingView.setVisible(false)
        } catch (exception: Exception) {
            Logger.instance.d(exception)
        }
    }

    private fun showRegisterSuccess(state: AuthResult.Success) = with(state) {
        // Passes the current login source as the deep link, together with the referral code from
        // the navigation arguments.
        navigator.navigateAfterAuth(
            deepLink = ActivityUtils.getLoginSource().value,
            email = email,
            userId = userId,
            referralCode = navArgs.code,
            isFromRegistration = navArgs.isFromRegistration
        )
    }

    private fun showRegisterError(state: AuthResult.Error) = with(binding) {
        // On retry the overlay is shown again and registration repeats with the credentials
        // carried in the error. The next result returns through navigationFlow.
        loadingView.setVisible(false)
        showGenericErrorDialog(
            exception = state.error,
            onRetry = {
                loadingView.showLoading()
                registrationViewModel.register(state.credentials)
            }
        )
    }
}

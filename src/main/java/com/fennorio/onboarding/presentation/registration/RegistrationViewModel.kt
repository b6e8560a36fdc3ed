/*
 * Registers a user from calculator answers cached on disk and reports the outcome as UI state plus
 * one-shot navigation events. Both register entry points read the "question_answers" cache entry
 * on the io dispatcher, build RegistrationData, and collect the register use case, sending Success
 * to handleRegisterSuccess and Failure to handleRegisterError. Navigation results go through a
 * buffered channel exposed as navigationFlow, and every such emission first resets uiState to
 * UserInitiated. When registration succeeds for a social or already email-verified account, no
 * navigation is sent; the session is logged in through handleSocialLoginSuccess, which also
 * applies the stored referral code.
 */
package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import params.keyValue
import tracking.AnalyticsTracker
import auth.Credentials
import app.auth.AuthResult
import uistate.VerifyEmailState
import com.fennorio.core_module.core.analytics.JoinTheClub
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.domain.auth0.Auth0Holder
import com.fennorio.core_module.domain.auth0.Auth0JWTToken
import com.fennorio.core_module.domain.error.InvalidNickNameException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.register.usecase.RegisterUseCase
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Named
import signup.PriceResponse
import signup.RegistrationData
import session.SessionRepository
import resource.Resource
import cache.DiskCache
import calculator.CalculatorAnswers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Built through Factory with no assisted arguments, so every dependency comes from injection, the
 * dispatcher being the one bound under the name io.
 */
class RegistrationViewModel @AssistedInject constructor(
    @Named("io") private val ioDispatcher: CoroutineDispatcher,
    private val registerUseCase: RegisterUseCase,
    private val diskCacheInterface: DiskCache,
    private val sessionRepository: SessionRepository,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val tokenParser: Auth0Holder
) : ViewModel() {

    /**
     * Created as a buffered channel, so send does not wait for a collector. An event sent while
     * nobody collects is delivered once, when collection resumes.
     */
    private val navigationChannel =
        Channel<AuthResult>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, so with several collectors the events
     * are split between them rather than copied to each.
     */
    val navigationFlow = navigationChannel.receiveAsFlow()

    /**
     * Written only by registerWithReferralCode and never reset, so a later register call reuses a
     * code from an earlier call. It stays null if that method was never called.
     * handleRegisterSuccess reads it to decide the referral analytics and what to apply.
     */
    private var referralCode: String? = null

    /**
     * Starts a new coroutine on viewModelScope's default dispatcher for each call and does not
     * keep the Job. The state reset happens before the event is sent.
     */
    private fun emitNavigationState(navigationState: AuthResult) = viewModelScope.launch {
        uiState.value = VerifyEmailState.UserInitiated
        navigationChannel.send(navigationState)
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The code is stored before the coroutine starts, so handleRegisterSuccess sees it. uiState
     * becomes EmailVerified at once and leaves that state only through a navigation event or an
     * invalid-nickname failure.
     */
    fun registerWithReferralCode(credentials: Credentials?, referralCode: String?) {
        this.referralCode = referralCode
        uiState.value = VerifyEmailState.EmailVerified
        viewModelScope.launch(ioDispatcher) {
            val cachedObject = diskCacheInterface.get("question_answers", CalculatorAnswers::class.java)
            // The safe cast turns a missing entry or an object of another type into null instead
            // of throwing.
            val cachedAnswers = cachedObject as? CalculatorAnswers
            // Registration data needs the country, its code and the currency to be non-null. If
            // any is null, or the cache holds nothing castable to CalculatorAnswers, the result is
            // null and the flow ends with SomethingWentWrong.
            val registrationData = cachedAnswers?.run {
                // Copied into locals so the null checks below smart-cast them to non-null for the
                // RegistrationData constructor.
                val country = country
                val countryCode = countryCode
                val currency = currency
                if (country != null && countryCode != null && currency != null) {
                    RegistrationData(
                        country = country,
                        countryCode = countryCode,
                        currency = currency,
                        referralCode = this@RegistrationViewModel.referralCode,
                        questionAnswers = answers,
                        calculatorVersion = calculatorVersion
                    )
                } else null
            }
            if (registrationData == null) {
                emitNavigationState(
                    AuthResult.Error(
                        error = SomethingWentWrong(),
                        credentials = credentials
                    )
                )
                return@launch
            }

            // Collected inside the io coroutine, so both handlers run on ioDispatcher. Resource
            // states other than Success and Failure are ignored.
            registerUseCase(registrationData, credentials?.accessToken.toString())
                .collect {
                    when (it) {
                        is Resource.Success -> handleRegisterSuccess(it, credentials)
                        is Resource.Failure -> {
                            handleRegisterError(it, credentials)
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Runs the same steps as registerWithReferralCode but leaves the stored referral code as it
     * was.
     */
    fun register(credentials: Credentials?) {
        uiState.value = VerifyEmailState.EmailVerified
        viewModelScope.launch(ioDispatcher) {
            val cachedObject = diskCacheInterface.get("question_answers", CalculatorAnswers::class.java)
            val cachedAnswers = cachedObject as? CalculatorAnswers
            val registrationData = cachedAnswers?.run {
                val country = country
                val countryCode = countryCode
                val currency = currency
                if (country != null && countryCode != null && currency != null) {
                    RegistrationData(
                        country = country,
                        countryCode = countryCode,
                        currency = currency,
                        referralCode = referralCode,
                        questionAnswers = answers,
                        calculatorVersion = calculatorVersion
                    )
                } else null
            }
            if (registrationData == null) {
                emitNavigationState(
                    AuthResult.Error(
                        error = SomethingWentWrong(),
                        credentials = credentials
                    )
                )
                return@launch
            }

            registerUseCase(registrationData, credentials?.accessToken.toString())
                .collect {
                    when (it) {
                        is Resource.Success -> handleRegisterSuccess(it, credentials)
                        is Resource.Failure -> {
                            handleRegisterError(it, credentials)
                        }

                        else -> Unit
                    }
                }
        }
    }

    /**
     * Tracks the error's toString text as the error type. InvalidNickNameException only moves
     * uiState to ExpiredCode and sends no navigation event. Every other error is sent as
     * AuthResult.Error along with the credentials.
     */
    private fun handleRegisterError(
        it: Resource.Failure,
        credentials: Credentials?
    ) {
        fennoRioAnalyticsTracker.track(JoinTheClub.RegistrationError.eventName) {
            keyValue(ParamKeys.ErrorType.eventName, it.error.toString())
        }
        if (it.error is InvalidNickNameException) {
            uiState.value = VerifyEmailState.ExpiredCode
        } else {
            emitNavigationState(
                AuthResult.Error(
                    error = it.error,
                    credentials = credentials
                )
            )
        }
    }

    private fun handleRegisterSuccess(
        it: Resource.Success<PriceResponse>,
        credentials: Credentials?
    ) {
        if (referralCode != null) {
            fennoRioAnalyticsTracker.track(JoinTheClub.SignUpViaReferralCode.eventName, null)
        }

        // Null credentials give a null token, so both flags below fall back to false and the
        // email-verification branch is taken.
        val token = credentials?.let { Auth0JWTToken(it.accessToken) }
        val isSocial = token?.isSocial ?: false
        val isEmailVerified = token?.isEmailVerified ?: false

        // Example: an email sign-up whose token has isSocial false and isEmailVerified false
        // navigates to Success with the token's email and the new userId. With null credentials,
        // the email is empty. If either flag is true, there is no navigation and the user is
        // logged in directly as a new user.
        if (!isSocial && !isEmailVerified) {
            emitNavigationState(
                AuthResult.Success(
                    credentials?.accessToken?.let { accessToken ->
                        Auth0JWTToken(accessToken).email
                    }.orEmpty(),
                    it.data.userId
                )
            )
        } else {
            // The referral code is the one this registration was sent with. With null
            // credentials, nothing happens.
            credentials?.let {
                handleSocialLoginSuccess(
                    it.accessToken,
                    it.idToken,
                    referralCode,
                    true
                )
            }
        }
    }

    /**
     * Records the ReferralCode event with its true-flag parameter set to the text "true".
     * sendSkipReferralCodeAnalytics records the same event with the false-flag parameter set to
     * "false".
     */
    fun sendTryingReferralCodeAnalytics() =
        fennoRioAnalyticsTracker.track(JoinTheClub.ReferralCode.eventName) {
            keyValue(ParamKeys.ReferralCodeTrue.eventName, true.toString())
        }

    fun sendSkipReferralCodeAnalytics() {
        fennoRioAnalyticsTracker.track(JoinTheClub.ReferralCode.eventName) {
            keyValue(ParamKeys.ReferralCodeFalse.eventName, false.toString())
        }
    }

    /**
     * Also called from handleRegisterSuccess. Runs as a fire-and-forget io coroutine whose steps
     * go in order: social login, then saving the refresh token if one is given, then applying the
     * referral code if it is non-null. Nothing is reported back, and an exception in one step
     * skips the steps after it.
     */
    fun handleSocialLoginSuccess(
        accessToken: String,
        idToken: String,
        referralCode: String?,
        isNewUser: Boolean,
        refreshToken: String? = null
    ) {
        viewModelScope.launch(ioDispatcher) {
            sessionRepository.loginWithSocial(accessToken, idToken, isNewUser)
            refreshToken?.let { sessionRepository.saveRefreshToken(it) }
            if (referralCode != null) {
                sessionRepository.applyReferralCode(referralCode)
            }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * Takes no arguments.
         */
        fun create(): RegistrationViewModel
    }

    /**
     * Starts at UserInitiated. It becomes EmailVerified when a registration begins, returns to
     * UserInitiated with every navigation event, and becomes ExpiredCode on an invalid nickname.
     */
    private val uiState =
        MutableStateFlow<VerifyEmailState>(
            VerifyEmailState.UserInitiated
        )
    val uiStateFlow = uiState.asStateFlow()


}

/*
 * Backs a profile screen: it loads the user's info and cached footprint, runs password-reset,
 * account-deletion, subscription-link and picture-upload requests, and records analytics events.
 * Each request method sets the UI state to Empty, starts one guarded coroutine on ioDispatcher,
 * and collects a use case's Resource flow. It turns each Success or Failure into a
 * ProfileActionResult sent through navigationEvents, which first resets the state to Loading. User
 * info loaded by getUserInfoFromCache is kept in oblaNor, where the password reset and the
 * subscription getter read it. Two flags persist through SavedStateHandle keys.
 */
package com.fennorio.home.presentation.profile

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.Profile
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.forgotpassword.usecase.ForgotPasswordUseCase
import com.fennorio.core_module.domain.payment.usecase.GetManageSubscriptionUrlUseCase
import com.fennorio.core_module.domain.session.model.SocialLoginConnectionType
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.usecase.DeleteProfileUseCase
import com.fennorio.home.domain.user.usecase.GetCachedUserInfoUseCase
import com.fennorio.home.domain.user.usecase.GetUserInfoUseCase
import com.fennorio.home.domain.user.usecase.LogoutUseCase
import com.fennorio.home.domain.user.usecase.UploadProfilePictureUseCase
import extensions.dataOrNull
import forgotpassword.ForgotPasswordRequestDomainModel
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.fennorio.core_module.domain.session.LogoutReason
import params.paramsOf
import resource.Resource
import session.SessionRepository
import profile.OblaNorState
import profile.ProfileActionResult

/**
 * ioDispatcher runs every request job and every upstream flow in getUserInfoFromCache, while
 * emitNavigationState and logout use viewModelScope's own dispatcher.
 */
class ProfileViewModel(
    private val sessionRepository: SessionRepository,
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val deleteProfileUseCase: DeleteProfileUseCase,
    private val getCachedUserInfoUseCase: GetCachedUserInfoUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val getCachedFootprintUseCase: GetCachedFootprintUseCase,
    private val getManageSubscriptionUrlUseCase: GetManageSubscriptionUrlUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val uploadProfilePictureUseCase: UploadProfilePictureUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Holds the screen state, which starts as Loading until a request or a user-info load replaces
     * it.
     */
    private val mutableUiState = MutableStateFlow<OblaNorState>(OblaNorState.Loading)
    val uiState = mutableUiState.asStateFlow()

    /**
     * Has no replay and no buffer, so emit suspends until every current collector has taken the
     * event, and an event emitted while nothing collects is lost.
     */
    val navigationEvents: MutableSharedFlow<ProfileActionResult> = MutableSharedFlow()

    /**
     * Each job holds one running request; the methods check isActive, so a second call made while
     * the first still runs does nothing, and onCleared cancels whatever is left.
     */
    private var forgotPasswordJob: Job? = null
    private var userInfoJob: Job? = null
    private var subscriptionJob: Job? = null
    private var imageUploadJob: Job? = null

    /**
     * Holds the last user info delivered by getUserInfoFromCache; it stays null until the first
     * load with data and is never reset here, so later failures keep the earlier value.
     */
    var oblaNor: OblaNorResponseDomainModel? = null
    /**
     * Overwritten on every combined emission, including with null when the footprint Resource
     * carries no data.
     */
    var calculatorFootprint: CalculateFootprintResponseDomainModel? = null

    private fun setState(state : OblaNorState) {
        mutableUiState.value = state
    }

    /**
     * Runs in its own coroutine on viewModelScope's main dispatcher rather than in the caller's
     * I/O job, so the caller's collect goes on without waiting for the event to be delivered.
     */
    private fun emitNavigationState(action: ProfileActionResult) {
        viewModelScope.launch {
            setState(OblaNorState.Loading)
            navigationEvents.emit(action)
        }
    }

    fun requestPasswordReset() {
        // skip if a call is already in progress
        if (forgotPasswordJob?.isActive == true) return

        setState(OblaNorState.Empty)

        forgotPasswordJob = viewModelScope.launch(ioDispatcher) {
            // With no user info loaded there is no email to send, so the job ends with no event
            // and the state stays Empty.
            val userModel = oblaNor ?: return@launch

            forgotPasswordUseCase(
                    ForgotPasswordRequestDomainModel(
                        userModel.email
                    )
                )
                .collect {
                    when (it) {
                        is Resource.Success -> {
                            emitNavigationState(ProfileActionResult.PasswordResetEmailSent)
                            // The navigation event is only queued, not delivered, before the
                            // session is ended with the forgot-password reason, so logout may run
                            // before the screen sees the event.
                            sessionRepository.logout(LogoutReason.ForgotPasswordParams)
                        }
                        is Resource.Failure -> {
                            emitNavigationState(
                                ProfileActionResult.DeleteAccountError(
                                    it.error,
                                    false,
                                )
                            )
                        }
                    }
                }
        }
    }

    fun initiateDeleteAccount() {
        // skip if a call is already in progress
        if (forgotPasswordJob?.isActive == true) return

        setState(OblaNorState.Empty)

        forgotPasswordJob = viewModelScope.launch(ioDispatcher) {
            // Every Resource the delete flow emits becomes its own navigation event, so a flow
            // emitting more than once produces more than one event.
            deleteProfileUseCase().collect {
                when (it) {
                    is Resource.Success -> {
                        emitNavigationState(ProfileActionResult.AccountDeleted)
                    }
                    is Resource.Failure -> {
                        emitNavigationState(
                            ProfileActionResult.DeleteAccountError(
                                it.error,
                                true,
                            )
                        )
                    }
                }
            }
        }
    }

    fun openManageSubscription() {
        // skip if a call is already in progress
        if (subscriptionJob?.isActive == true) return

        setState(OblaNorState.Empty)

        subscriptionJob = viewModelScope.launch(ioDispatcher) {
            getManageSubscriptionUrlUseCase.getManageSubscriptionUrl().collect {
                when (it) {
                    is Resource.Success -> {
                        // A Success with a null url is reported as a generic SomethingWentWrong
                        // error, so the screen only receives a non-null link.
                        val manageSubscriptionUrl = it.data.url
                        if (manageSubscriptionUrl != null) {
                            emitNavigationState(
                                ProfileActionResult.ManageSubscriptionSuccess(
                                    manageSubscriptionUrl
                                )
                            )
                        } else {
                            emitNavigationState(
                                ProfileActionResult.ManageSubscriptionError(
                                    SomethingWentWrong()
                                )
                            )
                        }
                    }
                    is Resource.Failure -> {
                        emitNavigationState(
                            ProfileActionResult.ManageSubscriptionError(
                                it.error
                            )
                        )
                    }
                }
            }
        }
    }

    fun uploadProfilePicture(file: File) {
        // skip if a call is already in progress
        if (imageUploadJob?.isActive == true) return

        setState(OblaNorState.Empty)

        imageUploadJob = viewModelScope.launch(ioDispatcher) {
            // Both outcomes carry the file back, so the screen gets the chosen image together with
            // the result.
            uploadProfilePictureUseCase(file).collect {
                when (it) {
                    is Resource.Success -> {
                        emitNavigationState(
                            ProfileActionResult.PictureUploadSuccess(
                                picture = it.data,
                                file = file
                            )
                        )
                    }
                    is Resource.Failure -> {
                        emitNavigationState(
                            ProfileActionResult.PictureUploadError(
                                error = it.error,
                                file = file
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Whatever the name says, a true shouldForceRefresh fetches through getUserInfoUseCase while
     * false reads getCachedUserInfoUseCase; the footprint always comes from the cache.
     */
    fun getUserInfoFromCache(shouldForceRefresh: Boolean) {
        // skip if a call is already in progress
        if (userInfoJob?.isActive == true) return

        setState(OblaNorState.Empty)

        userInfoJob = viewModelScope.launch(ioDispatcher) {
            val userInfo: Flow<Resource<OblaNorResponseDomainModel>> = if (shouldForceRefresh) {
                getUserInfoUseCase().flowOn(ioDispatcher)
            } else {
                getCachedUserInfoUseCase().flowOn(ioDispatcher)
            }

            val footPrint: Flow<Resource<CalculateFootprintResponseDomainModel>> =
                getCachedFootprintUseCase.invoke().flowOn(ioDispatcher)

            // The combined flow emits nothing until both flows have produced a first item, then
            // runs again whenever either one emits, pairing it with the other's latest item. For
            // example, cached user A and footprint F give Cached(A); a later user Failure paired
            // with F leaves oblaNor as A and yields Cached(A) again.
            userInfo.combine(footPrint) { impactDataModel, footprintDataModel ->

                impactDataModel.dataOrNull()?.let {
                    // Stored so that requestPasswordReset, getCachedOblaNor and
                    // getActiveSubscription read the newest user.
                    oblaNor = it
                    setState(OblaNorState.Cached(it))
                }

                calculatorFootprint = footprintDataModel.dataOrNull()

                // Falls back to the last stored oblaNor, so a failed refresh keeps the earlier
                // data on screen. The result is null only while no user info has ever arrived, and
                // the collector below drops that null.
                oblaNor?.let {
                    OblaNorState.Cached(it)
                }
            }.collect { state ->
                state?.let {
                    setState(it)
                }
            }
        }
    }

    fun isSessionActive(): Boolean {
        // Asks the session repository on every call; nothing is cached in the view model.
        return sessionRepository.isLoggedIn()
    }

    fun setShouldForceRefresh(shouldForceRefresh: Boolean) {
        // Read back by shouldForceRefresh under the same key; the value is kept in the saved
        // state, so it survives process recreation.
        savedStateHandle.set("bundle_should_force_refresh_page", shouldForceRefresh)
    }

    fun trackNotificationSettings(isEnabled: String?) {
        // Sent under the ProfileDetails event name with one notifications parameter; a null
        // isEnabled is sent as the text "null", because toString on a null reference returns that
        // string.
        fennoRioAnalyticsTracker.trackEvent(Profile.ProfileDetails.eventName) {
            paramsOf(
                ParamKeys.NotificationsEnabled.eventName,
                isEnabled.toString()
            )
        }
    }

    fun trackProfileDetails() {
        fennoRioAnalyticsTracker.trackEvent(Profile.ProfileDetails.eventName, null)
    }

    fun trackDeleteAccount() {
        fennoRioAnalyticsTracker.trackEvent(Profile.LeaveFennoRio.eventName, null)
    }

    fun trackSignOut() {
        fennoRioAnalyticsTracker.trackEvent(Profile.SignOutFromFennoRio.eventName, null)
    }

    fun trackTutorial() {
        fennoRioAnalyticsTracker.trackEvent(Profile.ViewTutorialFromProfile.eventName, null)
    }

    fun logout() {
        // Records the sign-out event before logoutUseCase runs; the coroutine is cancelled if the
        // view model is cleared first.
        viewModelScope.launch {
            trackSignOut()
            logoutUseCase()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Each job is cancelled only if it exists and is still active; a null or finished job is
        // skipped.
        if (subscriptionJob?.isActive == true) {
            subscriptionJob?.cancel()
        }

        if (forgotPasswordJob?.isActive == true) {
            forgotPasswordJob?.cancel()
        }

        if (userInfoJob?.isActive == true) {
            userInfoJob?.cancel()
        }

        if (imageUploadJob?.isActive == true) {
            imageUploadJob?.cancel()
        }
    }

    fun getSocialLoginType(): SocialLoginConnectionType {
        return sessionRepository.getSocialLoginConnectionType()
    }

    fun isSocialLogin(): Boolean = sessionRepository.isSocial()

    fun getCachedOblaNor(): OblaNorResponseDomainModel? = oblaNor

    /**
     * Returns the first entry of the stored user's subscriptions, or null when no user is loaded,
     * the list is null, or the list is empty.
     */
    fun getActiveSubscription() = oblaNor?.subscriptions?.firstOrNull()

    // Each tap on a profile row counts as a look at the profile details.
    fun checkUserInteraction() = trackProfileDetails()

    fun setSubscriptionPageOpened(opened: Boolean) {
        savedStateHandle.set("bundle_subscription_page_opened", opened)
    }

    fun isSubscriptionPageOpened(): Boolean? {
        // Returns null rather than false when the flag was never set, so callers can tell an unset
        // flag from an explicit false; shouldForceRefresh below behaves the same way.
        return savedStateHandle.get<Boolean>("bundle_subscription_page_opened")
    }

    fun shouldForceRefresh(): Boolean? {
        return savedStateHandle.get<Boolean>("bundle_should_force_refresh_page")
    }
}

/*
 * Holds the home screen's state and turns user actions into analytics calls and one-shot
 * navigation events. A load starts from loadUserData, reloadUserData, observeTutorialState or
 * onLogin. Each load collects the home use case's flow on ioDispatcher, and every success replaces
 * userHomeState, which also feeds oblaNor. The result is mapped into uiState as a success, an
 * anonymous success or an error. After a normal success, checkPopupState compares calculator
 * versions with a cached session value and publishes a recalculation popup on bottomBarFlow. The
 * instance registers with the session repository as session and auth listener at construction and
 * unregisters in onCleared; onLogout cancels the load and resets the picture, ui state and home
 * data.
 */
package com.fennorio.home.presentation.oblanor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthListener
import auth.LogoutReason
import auth.SessionListener
import calculator.CalculatorRepository
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.OblaNor
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.home.domain.transactions.model.TransactionHistoryResponseItemDomainModel
import com.fennorio.home.domain.user.usecase.GetProfilePictureUseCase
import com.fennorio.home.domain.user.usecase.GetUserInfoUseCase
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import app.oblanor.OblaNorDiscoverAdapter
import oblanor.ui.ContentState
import oblanor.ui.HomeDataResult
import oblanor.ui.HomeDataResult.AnonymousHomeDataSuccess
import oblanor.ui.HomeDataResult.HomeDataEmpty
import oblanor.ui.HomeDataResult.HomeDataError
import oblanor.ui.HomeDataResult.HomeDataLoading
import oblanor.ui.HomeDataResult.HomeDataSuccess
import oblanor.ui.ImpactLoadState
import oblanor.ui.PictureState
import oblanor.ui.PictureState.PictureLoading
import oblanor.ui.PictureState.PictureSuccess
import oblanor.ui.PopupState
import oblanor.ui.PopupState.RecalculationPopupState
import oblanor.ui.PopupState.WelcomePopupState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import discover.DiscoverData
import mapper.DiscoverUiModelMapper
import resource.Resource
import session.SessionRepository
import sessionflow.SessionExpiryHandler
import tracking.AnalyticsTracker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * getShowWelcomePopupUseCase is typed as SessionExpiryHandler, and its expireSession result is
 * what the anonymous branch of a load wraps into a WelcomePopupState.
 */
class HomeViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val sessionRepository: SessionRepository,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val homeUseCase: UserHomeUseCase,
    private val getProfilePictureUseCase: GetProfilePictureUseCase,
    private val calculatorRepository: CalculatorRepository,
    private val getShowWelcomePopupUseCase: SessionExpiryHandler,
    private val discoverUiModelMapper: DiscoverUiModelMapper,
) : ViewModel(), SessionListener, AuthListener, OblaNorDiscoverAdapter.OblaNorDiscoverListener {

    /**
     * Starts at HomeDataLoading; as a StateFlow it keeps only the newest value and skips a value
     * equal to the current one.
     */
    private val mutableUiState = MutableStateFlow<HomeDataResult>(HomeDataLoading)
    val uiState: StateFlow<HomeDataResult> = mutableUiState.asStateFlow()

    /**
     * Loads write only successful picture results here, so a failed fetch leaves whatever was
     * shown before; onLogout puts it back to PictureLoading.
     */
    private val mutableProfileImageState = MutableStateFlow<PictureState>(PictureState.PictureLoading)
    val profileImageState: StateFlow<PictureState> = mutableProfileImageState.asStateFlow()

    /**
     * Stays ContentLoading until observeTutorialState starts collecting the repository's tutorial
     * flag.
     */
    private val mutableTutorialState = MutableStateFlow<ContentState>(ContentState.ContentLoading)
    val tutorialState: StateFlow<ContentState> = mutableTutorialState.asStateFlow()

    /**
     * Replay of one lets a collector that subscribes after a popup decision still receive the
     * latest welcome or recalculation popup state.
     */
    private val mutableBottomBarFlow = MutableSharedFlow<PopupState>(replay = 1)
    val bottomBarFlow: SharedFlow<PopupState> = mutableBottomBarFlow

    /**
     * Without replay, a value emitted while nobody collects is dropped; with collectors, emit
     * suspends until each has taken it.
     */
    private val mutableCalculatorVersionFlow = MutableSharedFlow<ImpactLoadState>()
    val calculatorVersionFlow = mutableCalculatorVersionFlow as SharedFlow<ImpactLoadState>

    /**
     * One-shot navigation events with the same no-replay rule, so an event sent before the screen
     * subscribes is lost.
     */
    private val mutableEventsFlow = MutableSharedFlow<HomeViewEvent>()
    val eventsFlow = mutableEventsFlow as SharedFlow<HomeViewEvent>

    val dataLoading = AtomicBoolean(false)

    /**
     * Written only by the userHomeState setter, never directly.
     */
    private val mutableOblaNor = MutableStateFlow<OblaNorResponseDomainModel?>(null)
    // The signed-in user's data of the latest home state, which the profile screen reads and edits.
    val oblaNor: StateFlow<OblaNorResponseDomainModel?> = mutableOblaNor.asStateFlow()

    /**
     * Assigning a whole HomeData mirrors its userData into oblaNor; changing a property of the
     * current HomeData, as updatePrivacy does, does not run this setter.
     */
    var userHomeState = UserHomeUseCase.HomeData()
        set(value) {
            field = value
            mutableOblaNor.value = value.userData
        }
    /**
     * Returns the same HomeData instance, so a change made through it also changes userHomeState.
     */
    val homeData get() = userHomeState

    /**
     * Holds the running home-data collection; an active job makes loadUserData and reloadUserData
     * return at once.
     */
    private var userDataJob: Job? = null
    private fun emitUiStateValue(value: HomeDataResult) {
        mutableUiState.value = value
    }

    /**
     * The key is the canonical class name, or the simple name when canonicalName is null;
     * onCleared must remove with the same key.
     */
    init {
        sessionRepository.addSessionListener(
            HomeViewModel::class.java.canonicalName ?: HomeViewModel::class.java.simpleName,
            this,
        )
        sessionRepository.addAuthListener(
            HomeViewModel::class.java.canonicalName ?: HomeViewModel::class.java.simpleName,
            this,
        )
    }

    fun getCalculatorVersion(): String = calculatorRepository.getCalculatorVersion()

    fun isLoggedIn(): Boolean {
        return sessionRepository.isLoggedIn()
    }

    /**
     * HomeDataEmpty is published first, then the picture and the home data are collected in two
     * separate coroutines on ioDispatcher.
     */
    fun loadUserData() {
        // Repeated calls while a load is still collecting do nothing, so only one home-data
        // collector runs at a time.
        if (userDataJob?.isActive == true) return
        emitUiStateValue(HomeDataEmpty)
        viewModelScope.launch(ioDispatcher) {
            // Only Resource.Success values reach profileImageState; other results leave it as it
            // was.
            getProfilePictureUseCase().collect {
                if (it is Resource.Success) {
                    setProfileImageState(PictureSuccess(it.data))
                }
            }
        }
        // Each emission of the use case's flow is handled in turn, so a flow that sends several
        // successes republishes uiState and reruns checkPopupState for each.
        userDataJob = viewModelScope.launch(ioDispatcher) {
            homeUseCase().collect {
                if (it is Resource.Success) {
                    userHomeState = it.data
                    // Both values go through string templates, so a missing statement or footprint
                    // is sent as the text "null"; for example, 120 points and no footprint give
                    // "120" and "null".
                    val approxLeafBalance = userHomeState.userData?.statements?.yearlyStatement?.totalPointsAccumulated
                    val lastCo2Footprint = userHomeState.userFootprint?.annualFootprint
                    fennoRioAnalyticsTracker.setUserProperties(
                        mapOf(
                            "approx_leaf_balance" to "$approxLeafBalance",
                            "last_co2_footprint" to "$lastCo2Footprint",
                        ),
                    )
                    // impactError chooses the outcome: null means a normal success,
                    // AnonymousUserException an anonymous success, and any other error becomes
                    // HomeDataError.
                    when (val outerException = userHomeState.impactError) {
                        null -> {
                            emitUiStateValue(
                                HomeDataSuccess(
                                    userHomeState,
                                    discover = discoverUiModelMapper.map(
                                        data = userHomeState,
                                        isLoggedIn = sessionRepository.isLoggedIn(),
                                    ),
                                ),
                            )
                            // Only the normal, signed-in success checks the recalculation popup;
                            // the anonymous branch sends a welcome popup instead.
                            checkPopupState()
                        }

                        is GetUserInfoUseCase.AnonymousUserException -> {
                            emitUiStateValue(
                                AnonymousHomeDataSuccess(
                                    userHomeState,
                                    discover = discoverUiModelMapper.map(
                                        data = userHomeState,
                                        isLoggedIn = sessionRepository.isLoggedIn(),
                                    ),
                                ),
                            )
                            // emitCalculatorVersionState launches its own coroutine, so the
                            // welcome popup reaches bottomBarFlow, not calculatorVersionFlow.
                            viewModelScope.launch {
                                emitCalculatorVersionState(WelcomePopupState(getShowWelcomePopupUseCase.expireSession()))
                            }
                        }

                        else -> emitUiStateValue(HomeDataError(outerException))
                    }
                } else if (it is Resource.Failure) {
                    // A failed fetch replaces whatever uiState held, including an earlier success
                    // from the same flow.
                    emitUiStateValue(HomeDataError(it.error))
                }
            }
        }
    }

    /**
     * Same as loadUserData in every step except the first state, which is HomeDataLoading rather
     * than HomeDataEmpty.
     */
    fun reloadUserData() {
        if (userDataJob?.isActive == true) return
        emitUiStateValue(HomeDataLoading)
        viewModelScope.launch(ioDispatcher) {
            getProfilePictureUseCase().collect {
                if (it is Resource.Success) {
                    setProfileImageState(PictureSuccess(it.data))
                }
            }
        }
        // Kept in userDataJob so that onLogout and onCleared can cancel it and so that the guard
        // above sees it.
        userDataJob = viewModelScope.launch(ioDispatcher) {
            homeUseCase().collect {
                if (it is Resource.Success) {
                    userHomeState = it.data
                    val approxLeafBalance = userHomeState.userData?.statements?.yearlyStatement?.totalPointsAccumulated
                    val lastCo2Footprint = userHomeState.userFootprint?.annualFootprint
                    fennoRioAnalyticsTracker.setUserProperties(
                        mapOf(
                            "approx_leaf_balance" to "$approxLeafBalance",
                            "last_co2_footprint" to "$lastCo2Footprint",
                        ),
                    )
                    when (val outerException = userHomeState.impactError) {
                        null -> {
                            emitUiStateValue(
                                HomeDataSuccess(
                                    userHomeState,
                                    discover = discoverUiModelMapper.map(
                                        data = userHomeState,
                                        isLoggedIn = sessionRepository.isLoggedIn(),
                                    ),
                                ),
                            )
                            checkPopupState()
                        }

                        is GetUserInfoUseCase.AnonymousUserException -> {
                            emitUiStateValue(
                                AnonymousHomeDataSuccess(
                                    userHomeState,
                                    discover = discoverUiModelMapper.map(
                                        data = userHomeState,
                                        isLoggedIn = sessionRepository.isLoggedIn(),
                                    ),
                                ),
                            )
                            viewModelScope.launch {
                                emitCalculatorVersionState(WelcomePopupState(getShowWelcomePopupUseCase.expireSession()))
                            }
                        }

                        else -> emitUiStateValue(HomeDataError(outerException))
                    }
                } else if (it is Resource.Failure) {
                    emitUiStateValue(HomeDataError(it.error))
                }
            }
        }
    }

    fun observeTutorialState() {
        // This loads and subscribes only once. After any data or error has arrived, later calls do
        // nothing, until onLogout resets userHomeState.
        if (userHomeState.userData != null || userHomeState.impactError != null) return
        loadUserData()
        // A true tutorial flag becomes ContentEmpty and false becomes ContentIdle; each later
        // change of the flag is mapped again while the collector lives.
        viewModelScope.launch(ioDispatcher) {
            sessionRepository.shouldShowTutorialInImpactPage().collect {
                this@HomeViewModel.mutableTutorialState.value =
                    if (it) ContentState.ContentEmpty else ContentState.ContentIdle
            }
        }
    }

    /**
     * A null balance is ignored, so the stored value stays unchanged.
     */
    fun saveCachedBalance(balance: Int?) {
        balance?.let { sessionRepository.setCachedBalance(it) }
    }

    fun setTutorialVisible(shown: Boolean) {
        viewModelScope.launch {
            sessionRepository.saveShouldShowTutorialInImpactPage(shown)
        }
    }

    fun trackEvent(eventName: String) {
        fennoRioAnalyticsTracker.trackEvent(eventName, null)
    }

    fun trackFirebaseEvent(name: String) {
        fennoRioFirebaseAnalyticsTrackerImpl.trackEvent(name, null)
    }

    /**
     * A null project name is sent as the text "null" because of the string template; the two
     * methods below do the same.
     */
    fun onOpenProjectDetailClicked(projectName: String?) {
        fennoRioAnalyticsTracker.trackEvent(OblaNor.OpenProjectDetails.eventName) {
            mapOf(ParamKeys.Name.eventName to "$projectName")
        }
    }

    fun onViewProjectDetailsClicked(projectName: String?) {
        fennoRioAnalyticsTracker.trackEvent(OblaNor.ViewProjectDetails.eventName) {
            mapOf(ParamKeys.Name.eventName to "$projectName")
        }
    }

    fun onVoteActionClicked(projectName: String?) {
        fennoRioAnalyticsTracker.trackEvent(TakeAction.VoteAction.eventName) {
            mapOf(ParamKeys.Name.eventName to "$projectName")
        }
    }

    fun setPopupShown(isShown: Boolean) {
        sessionRepository.setPopupShown(isShown)
    }

    /**
     * Publishes HomeDataSuccess without looking at impactError, unlike onFootprintSettingsChanged,
     * and runs on the caller's thread.
     */
    fun updatePrivacy(privacyModel: PrivacyModel) {
        userHomeState.privacySettings = privacyModel
        emitUiStateValue(
            HomeDataSuccess(
                userHomeState,
                discover = discoverUiModelMapper.map(
                    data = userHomeState,
                    isLoggedIn = sessionRepository.isLoggedIn(),
                ),
            ),
        )
    }

    /**
     * The profile screen has edited the user's data in place; the home state is published again
     * with it.
     */
    fun notifyProfileUpdated() = onFootprintSettingsChanged(sessionRepository.isLoggedIn())

    fun markCalculatorShown() = sessionRepository.setCalculatorShown(true)

    fun setOnboardingComplete() {
        sessionRepository.setOnboardingComplete(true)
    }

    fun isOnboardingDone(): Boolean {
        return sessionRepository.isOnboardingDone()
    }

    /**
     * Runs on ioDispatcher and reads the current userHomeState, so it must follow a load that has
     * set the footprint and statements.
     */
    fun checkPopupState() {
        viewModelScope.launch(ioDispatcher) {
            val cachedBalance = sessionRepository.getCachedBalance()
            // Takes the first monthly summary whose type matches; a second entry of the same type
            // is not counted.
            val activationBonus = userHomeState.userData?.statements?.monthlyStatement?.transactionsSummary?.firstOrNull {
                it.type == TransactionHistoryResponseItemDomainModel.Type.ACTIVATION_BONUS.value
            }?.totalMutation
            val onboardingBonus = userHomeState.userData?.statements?.monthlyStatement?.transactionsSummary?.firstOrNull {
                it.type == TransactionHistoryResponseItemDomainModel.Type.BONUS.value
            }?.totalMutation
            val userCalculatorVersion = userHomeState.userFootprint?.userCalculatorVersion
            val latestCalculatorVersion = userHomeState.userFootprint?.latestCalculatorVersion
            // No popup when the versions match, both are missing, or the stored value already reaches the latest version
            val isSameVersion = (userCalculatorVersion != null && latestCalculatorVersion != null && userCalculatorVersion.compareTo(latestCalculatorVersion) == 0) ||
                (userCalculatorVersion == null && latestCalculatorVersion == null)
            // Example: cached value -1, user version 3, latest 4: the else branch gives 3 >= 4,
            // false, and isSameVersion is false, so the popup is wanted. With a cached value of 4
            // the first branch gives 4 >= 4, true, and no popup follows.
            val isUpToDate = if (cachedBalance >= 0) {
                latestCalculatorVersion == null || cachedBalance >= latestCalculatorVersion.toInt()
            } else {
                userCalculatorVersion != null && (latestCalculatorVersion == null || userCalculatorVersion.toInt() >= latestCalculatorVersion.toInt())
            }
            var shouldShowPopup = !(isSameVersion || isUpToDate)
            // When an activation bonus exists and the popup flag is not set, the popup is
            // suppressed and the latest version is stored as the cached balance, which makes the
            // first branch of isUpToDate hold on the next check with the same version.
            shouldShowPopup = if (activationBonus == null || this@HomeViewModel.shouldShowPopup()) shouldShowPopup else false.also { saveCachedBalance(latestCalculatorVersion?.toInt()) }
            // The same state also carries the latest version and both bonus amounts, each
            // converted with toInt and null when missing.
            emitCalculatorVersionState(
                RecalculationPopupState(
                    shouldShowPopup,
                    latestCalculatorVersion?.toInt(),
                    activationBonus?.toInt(),
                    onboardingBonus?.toInt(),
                ),
            )
        }
    }

    /**
     * Goes through the same active-job guard, so a login during a running load starts nothing new.
     */
    override fun onLogin(accessToken: String, isNewSession: Boolean) {
        loadUserData()
    }

    /**
     * Reads the flag written by setPopupShown.
     */
    fun shouldShowPopup(): Boolean = sessionRepository.isPopupShown()

    /**
     * Each item type sends its analytics event first and then its navigation event, in that order,
     * inside one coroutine.
     */
    override fun onItemClick(item: DiscoverData.Item) {
        viewModelScope.launch {
            when (item) {
                is DiscoverData.Item.CalculateFootprint -> {
                    fennoRioAnalyticsTracker.trackEvent(OblaNor.MyFootprint.eventName, null)
                    mutableEventsFlow.emit(HomeViewEvent.MyFootprint)
                }

                is DiscoverData.Item.Intro -> {
                    fennoRioAnalyticsTracker.trackEvent(OblaNor.EmptyFootprintCard.eventName, null)
                    mutableEventsFlow.emit(HomeViewEvent.EmptyFootprintCard)
                }

                is DiscoverData.Item.Progress -> {
                    fennoRioAnalyticsTracker.trackEvent(OblaNor.VellaTiaCard.eventName, null)
                    mutableEventsFlow.emit(HomeViewEvent.VellaTiaCard)
                }
            }
        }
    }

    /**
     * A registered user gets the annual footprint as text, "null" when there is no footprint;
     * anyone else is sent to the offset plans.
     */
    fun onOblaNorTakeAction() {
        viewModelScope.launch {
            fennoRioAnalyticsTracker.trackEvent(OblaNor.OpenOffsetPlansFromOblaNorTakeActionEntryPoint.eventName, null)
            if (sessionRepository.isRegistered()) mutableEventsFlow.emit(HomeViewEvent.RegistrationReferralCode("${userHomeState.userFootprint?.annualFootprint}"))
            else mutableEventsFlow.emit(HomeViewEvent.OffsetPlans)
        }
    }

    fun onOblaNorTakeActionVellaTia() {
        viewModelScope.launch {
            fennoRioAnalyticsTracker.trackEvent(OblaNor.OpenVellaTiaFromOblaNorTakeActionEntryPoint.eventName, null)
            mutableEventsFlow.emit(HomeViewEvent.VellaTiaCard)
        }
    }

    /**
     * Missing statements or points count as 0, e.g. no monthly statement and a yearly total of 250
     * give 0 and 250.
     */
    override fun onCalculateFootprintClick(item: DiscoverData.Item.CalculateFootprint) {
        viewModelScope.launch {
            fennoRioAnalyticsTracker.trackEvent(OblaNor.MyLeafPoints.eventName, null)
            val monthlyBalance = userHomeState.userData?.let {
                it.statements?.monthlyStatement?.totalPointsAccumulated?.toInt()
            } ?: 0
            val yearlyBalance = userHomeState.userData?.let {
                it.statements?.yearlyStatement?.totalPointsAccumulated?.toInt()
            } ?: 0
            // With no footprint loaded, the analytics event is still tracked but no navigation
            // event is sent.
            userHomeState.userFootprint?.let { footprint ->
                mutableEventsFlow.emit(
                    HomeViewEvent.MyLeafPoints(
                        monthlyBalance = monthlyBalance,
                        yearlyBalance = yearlyBalance,
                        footprintData = footprint,
                    ),
                )
            }
        }
    }

    fun setProfileImageState(state: PictureState) {
        mutableProfileImageState.value = state
    }

    fun onMyFootprintClicked() {
        viewModelScope.launch {
            fennoRioAnalyticsTracker.trackEvent(OblaNor.MyFootprint.eventName, null)
            mutableEventsFlow.emit(HomeViewEvent.MyFootprint)
        }
    }

    /**
     * Stores the footprint-settings flag; the session tells its listeners, this view model among
     * them, which then publish the home data again.
     */
    fun onShareAnonymousMetricToggled(value: Boolean) = sessionRepository.saveFootprintSettings(value)

    fun isFootprintSettings(): Boolean = sessionRepository.isFootprintSettings()

    fun onProjectCategoryClicked(categoryName: String?) = onOpenProjectDetailClicked(categoryName)

    fun logEvent(event: OblaNor) = trackEvent(event.eventName)

    fun logEvent(event: TakeAction) = trackEvent(event.eventName)

    // The home screen shows the balance of the year.
    fun isAnnualView(): Boolean = true

    /**
     * Republishes the current userHomeState with the passed login flag, using the same three-way
     * branch as a load but without the popup check or welcome popup.
     */
    override fun onFootprintSettingsChanged(isLoggedIn: Boolean) {
        when (val outerException = userHomeState.impactError) {
            null -> {
                emitUiStateValue(
                    HomeDataSuccess(
                        userHomeState,
                        discover = discoverUiModelMapper.map(
                            data = userHomeState,
                            isLoggedIn = isLoggedIn,
                        ),
                    ),
                )
            }

            is GetUserInfoUseCase.AnonymousUserException -> {
                emitUiStateValue(
                    AnonymousHomeDataSuccess(
                        userHomeState,
                        discover = discoverUiModelMapper.map(
                            data = userHomeState,
                            isLoggedIn = isLoggedIn,
                        ),
                    ),
                )
            }

            else -> emitUiStateValue(HomeDataError(outerException))
        }
    }

    /**
     * Cancels the home-data job and removes both listeners with the key used in init.
     */
    override fun onCleared() {
        super.onCleared()
        if (userDataJob?.isActive == true) {
            userDataJob?.cancel()
        }
        sessionRepository.removeSessionListener(
            HomeViewModel::class.java.canonicalName ?: HomeViewModel::class.java.simpleName,
            this,
        )
        sessionRepository.removeAuthListener(
            HomeViewModel::class.java.canonicalName ?: HomeViewModel::class.java.simpleName,
            this,
        )
    }

    /**
     * Despite the name, this feeds bottomBarFlow with popup states, each in its own coroutine, so
     * the order of two quick calls is not fixed by the call order alone.
     */
    private fun emitCalculatorVersionState(state: PopupState) =
        viewModelScope.launch {
            mutableBottomBarFlow.emit(state)
        }

    /**
     * Despite the name, this feeds calculatorVersionFlow; it is the only writer shown for that
     * flow.
     */
    fun emitHomeBottomBarState(state: ImpactLoadState) =
        viewModelScope.launch {
            mutableCalculatorVersionFlow.emit(state)
        }

    /**
     * Events sent through eventsFlow; the two data classes carry the values the next screen needs.
     */
    sealed class HomeViewEvent {
        object MyFootprint : HomeViewEvent()
        object EmptyFootprintCard : HomeViewEvent()
        object VellaTiaCard : HomeViewEvent()
        object OffsetPlans : HomeViewEvent()
        data class RegistrationReferralCode(val footprint: String) : HomeViewEvent()
        data class MyLeafPoints(
            val monthlyBalance: Int,
            val yearlyBalance: Int,
            val footprintData: CalculateFootprintResponseDomainModel,
        ) : HomeViewEvent()
    }

    /**
     * Creates a HomeViewModel without arguments, so an implementation must supply every
     * constructor dependency itself.
     */
    interface Factory {
        fun create(): HomeViewModel
    }

    /**
     * Runs on ioDispatcher: it cancels the running home-data job, then shows loading states and
     * replaces the home data.
     */
    override fun onLogout(reason: LogoutReason) {
        viewModelScope.launch(ioDispatcher) {
            if (userDataJob?.isActive == true) userDataJob?.cancel()
            setProfileImageState(PictureLoading)
            emitUiStateValue(HomeDataLoading)
            // Through the setter, oblaNor takes the fresh HomeData's userData.
            userHomeState = UserHomeUseCase.HomeData()
        }
    }
}

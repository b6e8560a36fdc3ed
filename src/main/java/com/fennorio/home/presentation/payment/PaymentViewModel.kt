/*
 * Drives a payment screen by publishing CalculationState through uiState and running its work as
 * coroutines on the IO dispatcher: price calculation, loading user info, fetching the subscription
 * management URL and creating a payment. Each of these has its own Job field, so a second call
 * while the first is active is ignored. An amount of at least 100 starts a three-second debounce
 * before a calculation, and a smaller amount resets the state. Screen choices that must outlive
 * process recreation are kept in SavedStateHandle under "bundle_" keys. onCleared cancels any
 * active jobs.
 */
package com.fennorio.home.presentation.payment

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.GetManageSubscriptionUrlUseCase
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.usecase.GetCachedUserInfoUseCase
import com.fennorio.home.domain.user.usecase.GetUserInfoUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.payment.result.CalculationState
import app.payment.result.PaymentEvent

class PaymentViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val mainDispatcher: CoroutineDispatcher,
    internal val cachedUserInfoUseCase: GetCachedUserInfoUseCase,
    internal val cachedFootprintUseCase: GetCachedFootprintUseCase,
    internal val userInfoUseCase: GetUserInfoUseCase,
    internal val calculatePriceUseCase: CalculatePriceFromLeafsUseCase,
    internal val manageSubscriptionUrlUseCase: GetManageSubscriptionUrlUseCase,
    internal val createPaymentUseCase: CreatePaymentUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The state starts as Empty. Both setUiState(CalculationState) and postUiState write it
     * directly, and a StateFlow keeps only its latest value.
     */
    private val mutableUiState = MutableStateFlow<CalculationState>(value = CalculationState.Empty)
    val uiState: StateFlow<CalculationState> = mutableUiState.asStateFlow()
    /**
     * Created with the default of no replay, so an event emitted while nothing collects is not
     * delivered later.
     */
    val navigationEvents = MutableSharedFlow<PaymentEvent>()

    /**
     * Holds the raw text the user typed; isCommissionReached parses it.
     */
    internal var amount = ""
        private set
    /**
     * This stored code, not a parameter, is what the debounce timer in setAmount passes to
     * calculate.
     */
    internal var couponCode: String? = null
        private set
    /**
     * Keeping each Job lets its start method drop duplicate calls and lets onCleared and reset
     * cancel it.
     */
    private var commissionTimerJob: Job? = null
    private var createPaymentJob: Job? = null
    private var calculateJob: Job? = null
    private var userInfoJob: Job? = null
    private var manageSubscriptionJob: Job? = null
    var priceResponse: CalculationPriceResponseDomainModel? = null

    var oblaNorResponse: OblaNorResponseDomainModel? = null
    var footprintResponse: CalculateFootprintResponseDomainModel? = null

    /**
     * An alias that reads and writes priceResponse.
     */
    var priceResponseValue: CalculationPriceResponseDomainModel?
        get() = priceResponse
        set(value) {
            priceResponse = value
        }

    fun calculate(couponCode: String?) {
        // A call while a calculation is running is dropped, not queued.
        if (calculateJob?.isActive == true)
            return

        setUiState(CalculationState.CalculationLoading(true))

        // After calculatePrice returns, this switches to the main dispatcher and clears the
        // loading flag only if the state is still CalculationLoading. That way, any other state
        // set in the meantime is left in place.
        calculateJob = viewModelScope.launch(ioDispatcher) {
            calculatePrice(couponCode)
            withContext(mainDispatcher) {
                if (mutableUiState.value is CalculationState.CalculationLoading) {
                    setUiState(CalculationState.CalculationLoading(false))
                }
            }
        }
    }

    /**
     * An empty code becomes null, so "" and null lead to the same calculation.
     */
    fun retryCalculation(couponCode: String?) = calculate(couponCode?.takeIf { it.isNotEmpty() })

    internal fun writeCouponCode(couponCode: String?) {
        this.couponCode = couponCode
    }

    internal fun postUiState(state: CalculationState) {
        mutableUiState.value = state
    }

    private fun setUiState(state: CalculationState) {
        mutableUiState.value = state
    }

    fun loadUserInfo() {
        if (userInfoJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        userInfoJob = viewModelScope.launch(ioDispatcher) {
            // Passes the one-time flag from the saved state, which defaults to false.
            getUserInfoFromCache(isOneTime())
        }
    }

    /**
     * For example, "150" gives true and "99" gives false. Input such as "", "12a" or a value
     * beyond the Int range throws, is logged and gives false.
     */
    fun isCommissionReached(): Boolean = try {
        amount.toInt() >= 100
    } catch (e: Exception) {
        Logger.instance.d(e)
        false
    }

    fun isCalculating(): Boolean {
        return calculateJob?.isActive == true
    }

    fun isOneTime(): Boolean {
        return savedStateHandle.get<Boolean>("bundle_isOneTime") ?: false
    }

    fun setAmount(amount: String) {
        this.amount = amount
        // Cancelling the previous timer makes this a debounce. When typing "1", "12" and then
        // "120", only "120" starts a timer, and each later keystroke restarts the three seconds.
        if (commissionTimerJob?.isActive == true)
            commissionTimerJob?.cancel()

        // An empty amount leaves the state and any cancelled timer as they are.
        if (amount.isNotEmpty()) {
            if (isCommissionReached()) {
                setUiState(CalculationState.CalculationLoading(true))
                commissionTimerJob = viewModelScope.launch(ioDispatcher) {
                    delay(3000)
                    // This calls calculate, which launches its own job, so its active-job check
                    // still applies when the timer fires.
                    calculate(couponCode)
                }
            } else {
                setUiState(CalculationState.Idle)
                // Because StateFlow is conflated, a collector may see only Nothing and not Idle.
                setUiState(CalculationState.Nothing)
            }
        }
    }

    fun manageSubscription() {
        if (manageSubscriptionJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        manageSubscriptionJob = viewModelScope.launch(ioDispatcher) {
            manageSubscriptionUrl()
        }
    }

    fun applyCoupon(couponCode: String?) {
        // If a calculation is already running, calculate returns at once, and this loading state
        // stays until that job clears it.
        setUiState(CalculationState.CalculationLoading(true))
        calculate(couponCode)
    }

    fun createPayment() {
        if (createPaymentJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        createPaymentJob = viewModelScope.launch(ioDispatcher) {
            requestPayment()
        }
    }

    fun setOneTimeSelected(b: Boolean) {
        // This is the key that isOneTime reads.
        savedStateHandle.set("bundle_isOneTime", b)
    }

    fun setForUpdate(forUpdate: Boolean) {
        savedStateHandle.set("bundle_is_for_update", forUpdate)
    }

    fun isForUpdate(): Boolean? {
        // Returns null when the flag was never set; isForUpdating treats null as false.
        return savedStateHandle.get<Boolean>("bundle_is_for_update")
    }

    fun setManageSubscriptionOpen(open: Boolean) {
        savedStateHandle.set("bundle_manage_subscription_is_open", open)
    }

    fun isManageSubscriptionOpen(): Boolean? {
        return savedStateHandle.get<Boolean>("bundle_manage_subscription_is_open")
    }

    fun isForUpdating(): Boolean = isForUpdate() == true

    /**
     * The subscription choice of the screen, kept so that it survives the view being recreated.
     */
    val userInfoCached: Boolean?
        get() = savedStateHandle.get<Boolean>("bundle_subscription_selected")

    /**
     * Unlike the private overload, this writes the saved subscription choice and not uiState.
     */
    fun setUiState(subscriptionSelected: Boolean) {
        savedStateHandle.set("bundle_subscription_selected", subscriptionSelected)
    }

    fun setPaymentStatus() = sendPurchaseStepStartAnalytic()

    override fun onCleared() {
        super.onCleared()
        // Only jobs that are still running are cancelled; a finished or never-started job is
        // skipped.
        if (commissionTimerJob?.isActive == true)
            commissionTimerJob?.cancel()

        if (calculateJob?.isActive == true)
            calculateJob?.cancel()

        if (manageSubscriptionJob?.isActive == true)
            manageSubscriptionJob?.cancel()

        if (createPaymentJob?.isActive == true)
            createPaymentJob?.cancel()

        if (userInfoJob?.isActive == true)
            userInfoJob?.cancel()
    }

    /**
     * Clears the typed amount and stops the pending timer and calculation. couponCode and the
     * other jobs are kept.
     */
    fun reset() {
        amount = ""
        commissionTimerJob?.cancel()
        calculateJob?.cancel()
        setUiState(CalculationState.CalculationLoading(false))
    }

    fun sendPurchaseStepStartAnalytic() {
        // The Firebase event is logged with no parameters.
        fennoRioFirebaseAnalyticsTrackerImpl.logEvent(FirebaseEvents.PurchaseStepStart.eventName, null)

        // Sends the same start event to both trackers, with the event name as its name parameter.
        fennoRioAnalyticsTracker.track(
            TakeAction.PurchaseStart.eventName,
            SendPurchaseStepStartAnalyticLambda(TakeAction.PurchaseStart.eventName)
        )
    }

}

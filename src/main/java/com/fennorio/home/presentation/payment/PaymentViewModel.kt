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
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val getCachedUserInfoUseCase: GetCachedUserInfoUseCase,
    private val getCachedFootprintUseCase: GetCachedFootprintUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val calculatePriceFromLeafsUseCase: CalculatePriceFromLeafsUseCase,
    private val getManageSubscriptionUrlUseCase: GetManageSubscriptionUrlUseCase,
    private val createPaymentUseCase: CreatePaymentUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow<CalculationState>(value = CalculationState.Empty)
    val uiState: StateFlow<CalculationState> = mutableUiState.asStateFlow()
    val navigationEvents = MutableSharedFlow<PaymentEvent>()

    private var amount = ""
    private var couponCode: String? = null
    private var commissionTimerJob: Job? = null
    private var createPaymentJob: Job? = null
    private var calculateJob: Job? = null
    private var userInfoJob: Job? = null
    private var manageSubscriptionJob: Job? = null
    private var priceResponse: CalculationPriceResponseDomainModel? = null

    var oblaNorResponse: OblaNorResponseDomainModel? = null
    var footprintResponse: CalculateFootprintResponseDomainModel? = null

    var priceResponseValue: CalculationPriceResponseDomainModel?
        get() = priceResponse
        set(value) {
            priceResponse = value
        }

    fun calculate(amount: String?) {
        // A call while a calculation is running is dropped, not queued, so the newer amount or
        // coupon is lost.
        if (calculateJob?.isActive == true)
            return

        setUiState(CalculationState.CalculationLoading(true))

        calculateJob = viewModelScope.launch(ioDispatcher) {
            calculatePriceFromLeafsUseCase.buildUseCase(
                amount,
                couponCode
            )
                .onSuccess {
                    val result = it
                    // State is switched back to the main dispatcher before publishing; loading is
                    // cleared before the result so observers see both.
                    withContext(mainDispatcher) {
                        setUiState(CalculationState.CalculationLoading(false))
                        setUiState(CalculationState.CalculationResult(result))
                    }
                }
                .onFailure { e ->
                    withContext(mainDispatcher) {
                        setUiState(
                            CalculationState.ErrorMessage(
                                e.message.orEmpty()
                            )
                        )
                    }
                }
        }
    }

    private fun setUiState(state: CalculationState) {
        mutableUiState.value = state
    }

    fun getUserInfoFromCache(useCache: Boolean) {
        if (userInfoJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        userInfoJob = viewModelScope.launch(ioDispatcher) {
            var hasOrderId = false
            if (useCache) {
                val userId = getCachedUserInfoUseCase.buildUseCase().getOrNull()?.userId
                // A missing, empty or "0" user id counts as not signed in and stops before the
                // network call.
                if (userId.isNullOrEmpty() || userId == "0") {
                    // Set from the io dispatcher, unlike the other state updates, which switch to
                    // main first.
                    setUiState(CalculationState.AuthError)
                    return@launch
                }
                // The cached footprint is fetched twice with the same id; orderId and checkout
                // come from separate calls.
                val orderId = getCachedFootprintUseCase.buildUseCase(userId.toInt())
                    .getOrNull()
                    ?.orderId
                val checkout = getCachedFootprintUseCase.buildUseCase(userId.toInt())
                    .getOrNull()
                    ?.checkout
                // Despite the name, this is true only when both orderId and checkout are null,
                // which is treated as an invalid response.
                hasOrderId = (orderId == null && checkout == null)
                if (hasOrderId == true) {
                    setUiState(CalculationState.InvalidResponse)
                    return@launch
                }
            }
            getUserInfoUseCase.buildUseCase()
                .onSuccess {
                    val response = it
                    withContext(mainDispatcher) {
                        setUiState(CalculationState.UserInfoSuccess(response, hasOrderId))
                    }
                }
                .onFailure {
                    withContext(mainDispatcher) {
                        setUiState(CalculationState.AuthError)
                    }
                }
        }
    }

    /**
     * Non-numeric or empty amounts, and values beyond Int range, throw and are treated as below
     * the threshold. For example, "99" gives false and "100" gives true.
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
        // Falls back to false when the flag was never stored.
        return savedStateHandle.get<Boolean>("bundle_isOneTime") ?: false
    }

    /**
     * Each change restarts the 3000 ms wait, so calculation runs only after the amount stays
     * unchanged for three seconds.
     */
    fun setAmount(amount: String) {
        this.amount = amount
        if (commissionTimerJob?.isActive == true)
            commissionTimerJob?.cancel()

        // An empty amount leaves the previous state as it is, after cancelling any pending timer.
        if (amount.isNotEmpty()) {
            if (isCommissionReached()) {
                setUiState(CalculationState.CalculationLoading(true))
                commissionTimerJob = viewModelScope.launch(ioDispatcher) {
                    delay(3000)
                    // Reads the field at fire time, not the captured parameter, so the latest
                    // amount is used.
                    calculate(this@PaymentViewModel.amount)
                }
            } else {
                // Idle is replaced at once by Nothing; a StateFlow collector may only ever see
                // Nothing.
                setUiState(CalculationState.Idle)
                setUiState(CalculationState.Nothing)
            }
        }
    }

    fun manageSubscriptionUrl() {
        if (manageSubscriptionJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        manageSubscriptionJob = viewModelScope.launch(ioDispatcher) {
            getManageSubscriptionUrlUseCase.buildUseCase(Unit)
                .onSuccess {
                    val url = it
                    withContext(mainDispatcher) {
                        setUiState(CalculationState.ManagingSubscriptionUrl(url))
                    }
                }
                .onFailure {
                    withContext(mainDispatcher) {
                        setUiState(
                            CalculationState.ErrorMessage(
                                it.message.orEmpty()
                            )
                        )
                    }
                }
        }
    }

    fun applyCoupon(couponCode: String?) {
        // The coupon argument is passed to calculate as the amount, and the stored couponCode
        // field is not changed.
        setUiState(CalculationState.CalculationLoading(true))
        calculate(couponCode)
    }

    fun createPayment() {
        if (createPaymentJob?.isActive == true)
            return

        setUiState(CalculationState.Empty)

        createPaymentJob = viewModelScope.launch(ioDispatcher) {
            // priceResponse may still be null if no calculation or setter has supplied it.
            val createPaymentUseCaseOutput = createPaymentUseCase.buildUseCase(
                isOneTime(),
                priceResponse
            )
            createPaymentUseCaseOutput.onSuccess {
                // Success is delivered through navigationEvents, not uiState, so the UI must
                // collect both.
                emitNavigationState(PaymentEvent.NavigateToPaymentSheet(it))
            }.onFailure {
                withContext(this.coroutineContext + mainDispatcher) {
                    setUiState(
                        CalculationState.ErrorMessage(
                            it.message.orEmpty()
                        )
                    )
                }
            }
        }
    }

    fun setOneTime(b: Boolean) {
        savedStateHandle.set("bundle_isOneTime", b)
    }

    fun setForUpdate(forUpdate: Boolean) {
        savedStateHandle.set("bundle_is_for_update", forUpdate)
    }

    /**
     * Null means the flag was never set, which is distinct from false.
     */
    fun isForUpdate(): Boolean? {
        return savedStateHandle.get<Boolean>("bundle_is_for_update")
    }

    fun setManageSubscriptionOpen(open: Boolean) {
        savedStateHandle.set("bundle_manage_subscription_is_open", open)
    }

    fun isManageSubscriptionOpen(): Boolean? {
        return savedStateHandle.get<Boolean>("bundle_manage_subscription_is_open")
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope already cancels these jobs when the ViewModel is cleared; the explicit
        // cancels repeat that.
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

    private fun emitNavigationState(state: PaymentEvent) {
        // emit suspends until subscribers take the event; launching keeps the payment job from
        // waiting on collectors.
        viewModelScope.launch {
            navigationEvents.emit(state)
        }
    }

    /**
     * Cancels calculation without touching the other jobs, and leaves couponCode as it is.
     */
    fun reset() {
        amount = ""
        commissionTimerJob?.cancel()
        calculateJob?.cancel()
        setUiState(CalculationState.CalculationLoading(false))
    }

    fun sendPurchaseStepStartAnalytic() {
        fennoRioFirebaseAnalyticsTrackerImpl.logEvent(FirebaseEvents.PurchaseStepStart.eventKey, null)

        // Sends the same start event to both trackers, with the event name used as both the name
        // and the label.
        fennoRioAnalyticsTracker.track(TakeAction.PurchaseStart.eventName) {
            it {
                "eventName" to TakeAction.PurchaseStart.eventName
            }
            it {
                "label" to TakeAction.PurchaseStart.eventName
            }
        }
    }

}

/*
 * Drives the checkout screen by turning a priced order into a setup-intent request, a direct
 * payment, or an update to an existing subscription, and by reporting Stripe payment results. Each
 * request runs in its own job, which ignores repeat calls while it is active. A request sets
 * uiState to Loading or Processing, then ends by resetting it to Idle and sending one
 * NavigationEvent through a buffered channel. calculationResult and userOffsetPlanId must be set
 * before submitPayment or createPayment, because both build their request from them. paymentMethod
 * is written when a setup intent starts and read back when onPaymentResult reports the outcome.
 */
package com.fennorio.home.presentation.payment.payment_overview

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.CreateSetupIntentUseCase
import com.fennorio.core_module.domain.payment.usecase.UpdateSubscriptionUseCase
import com.stripe.android.payments.paymentlauncher.PaymentResult
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.payment.args.NavigationEvent
import app.payment.args.PaymentOverviewUiState
import app.payment.model.IdealBankResponseDomainModel
import app.payment.model.UpdateSubscriptionRequestDomainModel
import resource.Resource

class PaymentOverviewViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val updateSubscriptionUseCase: UpdateSubscriptionUseCase,
    private val fennoRioAnalyticsTracker: AnalyticsTracker,
    private val fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl,
    private val createPaymentUseCase: CreatePaymentUseCase,
    private val createSetupIntentUseCase: CreateSetupIntentUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Each slot keeps the latest launch of its request, so a double tap while that request is
     * active returns early instead of sending a duplicate.
     */
    private var subscriptionJob: Job? = null
    private var paymentJob: Job? = null
    private var setupIntentJob: Job? = null

    /**
     * Holds only progress (Idle, Loading, Processing); results leave through navigationFlow, so a
     * new collector never replays an old outcome.
     */
    private val mutableUiState = MutableStateFlow<PaymentOverviewUiState>(PaymentOverviewUiState.Idle)
    val uiState: StateFlow<PaymentOverviewUiState> = mutableUiState.asStateFlow()

    /**
     * Buffered until collected, so an event sent while the screen's view is away (behind the iDEAL
     * bank picker) reaches it once the view collects again.
     */
    private val navigationEvents = Channel<NavigationEvent>(Channel.BUFFERED)
    val navigationFlow: Flow<NavigationEvent> = navigationEvents.receiveAsFlow()

    /**
     * Held in memory only, unlike isOneTime, and copied into every payment and setup-intent
     * request.
     */
    var userOffsetPlanId: String? = null
    /**
     * Stored in SavedStateHandle so it survives process recreation; an absent key reads as false,
     * which makes createPayment send a subscription.
     */
    var isOneTime: Boolean
        get() = savedStateHandle["bundle_isOneTime"] ?: false
        set(value) {
            savedStateHandle["bundle_isOneTime"] = value
        }
    var paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod? = null
    var calculationResult: CalculationPriceResponseDomainModel? = null

    /**
     * Runs as its own coroutine on viewModelScope rather than inside the calling job, so it does
     * not run in the job that launched it. The state resets to Idle before the event is sent,
     * which clears the loading indicator before the screen navigates.
     */
    private fun emitNavigationState(event: NavigationEvent): Job = viewModelScope.launch {
        setState(PaymentOverviewUiState.Idle)
        navigationEvents.send(event)
    }

    private fun setState(state: PaymentOverviewUiState) {
        mutableUiState.value = state
    }

    fun setupIdealIntent(idealBank: IdealBankResponseDomainModel) {
        requestSetupIntent(CreateSetupIntentRequestDomainModel.PaymentMethod.IDEAL, idealBank)
    }

    /**
     * A null method pays without collecting method details, and a non-null method hands control
     * back to the screen to gather them. compareTo is used because BigDecimal.equals depends on
     * scale: a discount of 0.00 matches and takes the setup-intent path with no method, while 4.99
     * goes to createPayment. A missing calculationResult also goes to createPayment.
     */
    fun submitPayment(paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod?) {
        if (paymentMethod == null) {
            when {
                // no payment required
                calculationResult?.discountPrice?.compareTo(BigDecimal.ZERO) == 0 -> requestSetupIntent(null, null)
                else -> createPayment()
            }
        } else {
            emitNavigationState(NavigationEvent.PaymentMethodSelected(paymentMethod))
        }
    }

    private fun requestSetupIntent(
        paymentMethod: CreateSetupIntentRequestDomainModel.PaymentMethod?,
        idealBank: IdealBankResponseDomainModel?
    ) {
        // A setup intent already in flight makes this call a no-op, and the state stays as it is.
        if (setupIntentJob?.isActive == true) return

        setState(PaymentOverviewUiState.Loading)

        setupIntentJob = viewModelScope.launch(context = ioDispatcher) {
            // Saved before the request so onPaymentResult can report which method the completed
            // payment used; the zero-price path stores null here.
            this@PaymentOverviewViewModel.paymentMethod = paymentMethod

            // Each Resource the flow emits produces its own navigation event, and each event
            // resets the state to Idle first.
            createSetupIntentUseCase.createSetupIntent(
                CreateSetupIntentRequestDomainModel(
                    currency = calculationResult?.currency.toString(),
                    paymentMethod = paymentMethod,
                    amount = calculationResult?.amount ?: 0,
                    priceId = calculationResult?.priceId.toString(),
                    totalPrice = calculationResult?.totalPrice?.let {
                        BigDecimal.valueOf(it.toLong())
                    } ?: BigDecimal.ZERO,
                    userOffsetPlanId = userOffsetPlanId,
                    promotionId = calculationResult?.promotionId
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // The iDEAL bank travels with the success event so the screen can confirm
                        // with the bank the user picked; it is null on the zero-price path.
                        emitNavigationState(NavigationEvent.SetupIntentSuccess(resource.data, paymentMethod, idealBank))
                    }
                    is Resource.Failure -> {
                        emitNavigationState(NavigationEvent.SetupIntentError(resource.error))
                    }
                }
            }
        }
    }

    fun createPayment() {
        if (paymentJob?.isActive == true) return

        setState(PaymentOverviewUiState.Loading)

        // Uses the same guard-then-Loading pattern as requestSetupIntent, but the request type
        // depends on isOneTime: true sends a one-time payment, and false sends a subscription.
        paymentJob = viewModelScope.launch(context = ioDispatcher) {
            createPaymentUseCase.createPayment(
                CreatePaymentRequestDomainModel(
                    type = if (isOneTime) CreatePaymentRequestDomainModel.Type.payment else CreatePaymentRequestDomainModel.Type.subscription,
                    amount = calculationResult?.amount ?: 0,
                    priceId = calculationResult?.priceId.toString(),
                    totalPrice = calculationResult?.totalPrice?.let {
                        BigDecimal.valueOf(it.toLong())
                    } ?: BigDecimal.ZERO,
                    currency = calculationResult?.currency.toString(),
                    userOffsetPlanId = userOffsetPlanId,
                    promotionId = calculationResult?.promotionId
                )
            ).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        emitNavigationState(NavigationEvent.PaymentSuccess(resource.data))
                    }
                    is Resource.Failure -> {
                        emitNavigationState(NavigationEvent.PaymentError(resource.error))
                    }
                }
            }
        }
    }

    /**
     * amount must be a whole-number string, such as "1200"; toInt throws on "12.00" or an empty
     * string.
     */
    fun updateSubscription(merchantId: String?, amount: String, userOffsetPlanId: String?) {
        if (subscriptionJob?.isActive == true) return

        setState(PaymentOverviewUiState.Processing)

        // Launched on the scope's default dispatcher, with only the use-case flow moved to
        // ioDispatcher through flowOn.
        subscriptionJob = viewModelScope.launch {
            if (merchantId != null) {
                updateSubscriptionUseCase.invoke(
                    UpdateSubscriptionRequestDomainModel(
                        subscriptionId = merchantId,
                        amount = amount.toInt(),
                        userOffsetPlanId = userOffsetPlanId
                    )
                ).flowOn(ioDispatcher).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            emitNavigationState(NavigationEvent.SubscriptionSuccess)
                        }
                        is Resource.Failure -> {
                            emitNavigationState(NavigationEvent.SubscriptionError(resource.error))
                        }
                    }
                }
            } else {
                // A missing merchantId fails at once without a network call, and the state still
                // returns to Idle through emitNavigationState.
                emitNavigationState(NavigationEvent.SubscriptionError(SomethingWentWrong()))
            }
        }
    }

    fun trackCheckoutNext() {
        // Logs through the general tracker, while trackPurchaseComplete goes to the Firebase
        // tracker.
        fennoRioAnalyticsTracker.logEvent(TakeAction.CheckoutOrderNextButton.eventName, null)
    }

    fun trackPurchaseComplete() {
        fennoRioFirebaseAnalyticsTrackerImpl.logEvent(FirebaseEvents.PurchaseComplete.eventName, null)
    }

    override fun onCleared() {
        super.onCleared()
        if (paymentJob?.isActive == true) paymentJob?.cancel()
        if (subscriptionJob?.isActive == true) subscriptionJob?.cancel()
        if (setupIntentJob?.isActive == true) setupIntentJob?.cancel()
    }

    /**
     * Only Completed and Failed produce an event; any other result, such as Canceled, emits
     * nothing and leaves uiState unchanged.
     */
    fun onPaymentResult(paymentResult: PaymentResult) {
        when {
            paymentResult is PaymentResult.Completed -> {
                // Reports the method stored by the last requestSetupIntent, which may be null.
                emitNavigationState(NavigationEvent.PaymentCompleted(paymentMethod))
            }
            paymentResult is PaymentResult.Failed -> {
                emitNavigationState(NavigationEvent.PaymentFailed)
            }
        }
    }
}

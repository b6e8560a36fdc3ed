/*
 * Drives a plan payment screen: at creation it loads cached user info (and the cached footprint)
 * into uiState, then on request it prices a monthly plan, creates a subscription payment or
 * fetches a manage-subscription URL. The setters fill amount, userOffsetPlanId and promotionId,
 * and a successful calculatePrice stores calculationResult, which createPayment then sends.
 * setInitialAmount must come before either call, because both parse amount with toInt, which
 * throws on text that is not an integer, such as the initial "". Ongoing screen state goes through
 * uiState. Each one-off outcome goes through navigation via emitNavigationState, which first sets
 * uiState to Idle.
 */
package com.fennorio.home.presentation.payment.plan_payment

import analytics.createParam
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.ParamKeys
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.error.InvalidPromotionCodeException
import com.fennorio.core_module.domain.error.PaymentAmountLessMinimum
import com.fennorio.core_module.domain.error.PromotionCodeNotFoundException
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel.Interval
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel.Type
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.GetManageSubscriptionUrlUseCase
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.usecase.GetCachedUserInfoUseCase
import com.fennorio.home.domain.user.usecase.GetUserInfoUseCase
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.math.BigDecimal
import payment.ui.CalculationState
import payment.ui.CreatePaymentResult
import resource.Resource
import tracking.AnalyticsTracker
import extensions.dataOrNull

/**
 * Built only through the assisted Factory below, whose create() takes no arguments, so every
 * constructor parameter comes from the injection graph.
 */
class PlanPaymentViewModel @AssistedInject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val getCachedUserInfoUseCase: GetCachedUserInfoUseCase,
    private val getCachedFootprintUseCase: GetCachedFootprintUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val calculatePriceFromLeafsUseCase: CalculatePriceFromLeafsUseCase,
    private val getManageSubscriptionUrlUseCase: GetManageSubscriptionUrlUseCase,
    private val createPaymentUseCase: CreatePaymentUseCase,
    private val analyticsTracker: AnalyticsTracker,
    private val firebaseAnalyticsTracker: FennoRioFirebaseAnalyticsTrackerImpl
) : ViewModel() {

    /**
     * One job per action; while a job is active, a new call to that action returns at once rather
     * than queuing, and onCleared cancels whichever are still running.
     */
    private var createPaymentJob: Job? = null
    private var calculateJob: Job? = null
    private var manageSubscriptionJob: Job? = null
    private var userInfoJob: Job? = null

    /**
     * Starts as Empty until the cached user info arrives or an action sets loading, result or
     * Idle.
     */
    private val _uiState: MutableStateFlow<CalculationState> =
        MutableStateFlow(CalculationState.Empty)
    val uiState = _uiState.asStateFlow()

    /**
     * Created with no replay or buffer, so an outcome emitted while nothing collects is not kept
     * for a later collector.
     */
    val navigation: MutableSharedFlow<CreatePaymentResult> = MutableSharedFlow()

    /**
     * Last successful price response; it stays null until calculatePrice succeeds and is not
     * cleared on a later failure.
     */
    var calculationResult: CalculationPriceResponseDomainModel? = null

    /**
     * Kept as text and parsed on every calculatePrice and createPayment, e.g. "50" becomes 50.
     */
    var amount = ""
    var userInfo: OblaNorResponseDomainModel? = null
    var userOffsetPlanId: String? = null
    var promotionId: String? = null

    /**
     * Same object as userInfo, so it is null until the cached user info flow delivers data.
     */
    val oblaNor: OblaNorResponseDomainModel?
        get() = userInfo

    init {
        if (userInfoJob?.isActive != true) {
            _uiState.value = CalculationState.Empty

            userInfoJob = viewModelScope.launch(ioDispatcher) {

                // With isOnline fixed to false, the branch below always takes the cached user info
                // flow.
                val isOnline = false

                val userInfoFlow = if (isOnline) {
                    getUserInfoUseCase()
                        .flowOn(ioDispatcher)
                } else {
                    getCachedUserInfoUseCase()
                        .flowOn(ioDispatcher)
                }

                val footprintInfoFlow = getCachedFootprintUseCase.invoke()
                    .flowOn(ioDispatcher)

                // combine emits only after both flows have produced a value, then again whenever
                // either one does. Each emission yields CacheSuccess for the latest stored
                // userInfo, or null while none has arrived yet. A later result with no data leaves
                // userInfo, and so the state, on the previous user.
                val state = combine(userInfoFlow, footprintInfoFlow) { result1, result2 ->
                    val cachedUserInfo = result1.dataOrNull()

                    if (cachedUserInfo != null) {
                        // Stored so that calculatePrice() can read the user's currency. It is written
                        // from an ioDispatcher coroutine and is not synchronized.
                        userInfo = cachedUserInfo

                        _uiState.value = CalculationState.CacheSuccess(cachedUserInfo)
                    }

                    // the cached footprint is read but does not change the resulting state
                    val footprint: CalculateFootprintResponseDomainModel? = result2.dataOrNull()

                    return@combine userInfo?.let { CalculationState.CacheSuccess(it) }
                }

                // Null results are skipped, so uiState stays Empty until user info is available.
                state.collect {
                    if (it != null) {
                        _uiState.value = it
                    }
                }
            }
        }
    }

    /**
     * Launched on viewModelScope's main dispatcher so the calling io collector does not wait for
     * emit. Idle is set first so the screen leaves its loading or result state before it reacts to
     * the outcome.
     */
    private fun emitNavigationState(result: CreatePaymentResult) {
        viewModelScope.launch {
            _uiState.value = CalculationState.Idle
            navigation.emit(result)
        }
    }

    /**
     * Only one calculation runs at a time; a second call while it runs does not even show loading.
     * The currency is taken from userInfo and becomes "null" if no user info has loaded.
     */
    fun calculatePrice(promotionCode: String?) {
        if (calculateJob?.isActive == true) return

        _uiState.value = CalculationState.CalculationLoading(true)

        calculateJob = viewModelScope.launch(ioDispatcher) {
            calculatePriceFromLeafsUseCase.calculatePrice(
                CalculatePriceRequestDomainModel(
                    currency = userInfo?.currency.toString(),
                    amount = amount.toInt(),
                    interval = Interval.month,
                    promotionCode = promotionCode
                )
            ).collect { response ->
                when (response) {
                    is Resource.Success -> {
                        // Stored before the state changes, so a createPayment triggered by the
                        // CalculationResult state already sees this price.
                        val pricesData = response.data
                        calculationResult = pricesData
                        _uiState.value = CalculationState.CalculationResult(pricesData)
                    }
                    is Resource.Failure -> {
                        // Promotion errors carry the rejected code, or "" if absent. A
                        // below-minimum error carries the minimum, or zero if absent. Any other
                        // exception is passed through unchanged.
                        when (val exception = response.exception) {
                            is InvalidPromotionCodeException -> emitNavigationState(
                                CreatePaymentResult.InvalidPromotionCodeError(error = exception.promotionCode.orEmpty())
                            )
                            is PromotionCodeNotFoundException -> emitNavigationState(
                                CreatePaymentResult.PromotionCodeNotFoundError(error = exception.promotionCode.orEmpty())
                            )
                            is PaymentAmountLessMinimum -> emitNavigationState(
                                CreatePaymentResult.PaymentAmountLessMinimum(minimumAmount = exception.amount ?: BigDecimal.ZERO)
                            )
                            else -> emitNavigationState(CreatePaymentResult.CalculatePriceResponseErrorV2(exception))
                        }
                    }
                }
            }
        }
    }

    fun createPayment() {
        if (createPaymentJob?.isActive == true) return

        // Clears any shown CalculationResult while the payment request is running.
        _uiState.value = CalculationState.Empty

        createPaymentJob = viewModelScope.launch(ioDispatcher) {
            // If calculatePrice() has not succeeded yet, priceId and currency become the string "null"
            // and totalPrice becomes zero.
            createPaymentUseCase.createPayment(
                CreatePaymentRequestDomainModel(
                    type = Type.subscription,
                    amount = amount.toInt(),
                    priceId = calculationResult?.priceId.toString(),
                    totalPrice = calculationResult?.totalPrice?.run {
                        // Any fractional part of totalPrice is dropped by toLong before it is
                        // wrapped in BigDecimal.
                        BigDecimal.valueOf(this.toLong())
                    } ?: BigDecimal.ZERO,
                    currency = calculationResult?.currency.toString(),
                    userOffsetPlanId = userOffsetPlanId,
                    promotionId = promotionId
                )
            ).collect { response ->
                when (response) {
                    is Resource.Success -> {
                        // Success and failure both leave the screen through navigation, so uiState
                        // ends as Idle either way.
                        emitNavigationState(CreatePaymentResult.CreatePaymentSuccess(data = response.data))
                    }
                    is Resource.Failure -> {
                        emitNavigationState(CreatePaymentResult.CreatePaymentError(error = response.exception))
                    }
                }
            }
        }
    }

    fun manageSubscriptionUrl() {
        if (manageSubscriptionJob?.isActive == true) return

        _uiState.value = CalculationState.Empty

        manageSubscriptionJob = viewModelScope.launch(ioDispatcher) {
            // The URL response is mapped so that exactly one navigation event is emitted per
            // result.
            getManageSubscriptionUrlUseCase.getManageSubscriptionUrl()
                .collect { response ->
                    when (response) {
                        is Resource.Success -> {
                            // A success whose url is null is reported as ManageSubscriptionError
                            // with SomethingWentWrong rather than as a success.
                            response.data.url?.let {
                                emitNavigationState(CreatePaymentResult.ManageSubscriptionSuccess(it))
                            } ?: emitNavigationState(CreatePaymentResult.ManageSubscriptionError(SomethingWentWrong()))
                        }
                        is Resource.Failure -> {
                            emitNavigationState(CreatePaymentResult.ManageSubscriptionError(response.exception))
                        }
                    }
                }
        }
    }

    /**
     * Only stores the text; parsing happens later in calculatePrice and createPayment, where bad
     * input fails.
     */
    fun setInitialAmount(amount: String) {
        this.amount = amount
    }

    /**
     * Passed to createPayment as is, so null means the request carries no plan id.
     */
    fun selectOffsetPlan(offsetPlanId: String?) {
        userOffsetPlanId = offsetPlanId
    }

    /**
     * Sent with createPayment; the promotion code used for pricing is the separate argument of
     * calculatePrice.
     */
    fun savePromotionId(promotionId: String?) {
        this.promotionId = promotionId
    }

    /**
     * Goes through the same active-job guard, so a retry while a payment is in flight is ignored.
     */
    fun retryPayment() = createPayment()

    /**
     * Also guarded, and it resets uiState to Empty again before the request.
     */
    fun retrySubscription() = manageSubscriptionUrl()

    /**
     * Logs the Firebase step event with no parameters, then the tracker event with the name; a
     * null name is sent as the text "null".
     */
    fun sendPurchaseStepStartAnalytic(name: String?) {
        firebaseAnalyticsTracker.logEvent(FirebaseEvents.PurchaseStepStart.eventName, null)
        analyticsTracker.logEvent(TakeAction.PurchaseStart.eventName) {
            createParam(
                ParamKeys.Name.eventName,
                name.toString()
            )
        }
    }

    /**
     * Cancels every action job still running, together with the cached-data collection started in
     * init.
     */
    override fun onCleared() {
        super.onCleared()

        if (calculateJob?.isActive  == true)
            calculateJob?.cancel()

        if (manageSubscriptionJob?.isActive == true)
            manageSubscriptionJob?.cancel()

        if (createPaymentJob?.isActive == true)
            createPaymentJob?.cancel()

        if (userInfoJob?.isActive == true)
            userInfoJob?.cancel()
    }

    /**
     * No assisted parameters exist, so create() only hands back an instance wired from injected
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(): PlanPaymentViewModel
    }
}

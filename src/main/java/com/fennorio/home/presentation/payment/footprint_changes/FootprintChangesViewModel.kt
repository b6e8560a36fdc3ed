/*
 * Drives the footprint-changes screen. calculate reads the cached user, and only when that user
 * has subscriptions requests a monthly price for the current leaf count, passing the results to
 * FootprintChangesCollector; otherwise it sets CalculationReset. createPayment builds a
 * subscription payment from the stored priceInfo, plan and promo values, and reports the outcome
 * once as CreatePaymentSuccess or CreatePaymentError on navigationEvents. Both requests first set
 * uiState to CalculationLoading and keep their own Job, so a repeat call is ignored while the
 * first is still active.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calculation.CalculationState
import calculation.CalculationState.CalculationError
import calculation.CalculationState.CalculationIdle
import calculation.CalculationState.CalculationLoading
import calculation.CalculationState.CalculationReset
import calculation.CalculationStateHolder
import calculation.CalculationStateHolder.CreatePaymentError
import calculation.CalculationStateHolder.CreatePaymentSuccess
import com.fennorio.core_module.domain.payment.model.CalculatePriceRequestDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.model.CreatePaymentRequestDomainModel
import com.fennorio.core_module.domain.payment.usecase.CalculatePriceFromLeafsUseCase
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import resource.Resource
import extensions.dataOrNull
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.domain.user.usecase.GetCachedUserInfoUseCase
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class FootprintChangesViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val getCachedUserInfoUseCase: GetCachedUserInfoUseCase,
    private val calculatePriceFromLeafsUseCase: CalculatePriceFromLeafsUseCase,
    private val createPaymentUseCase: CreatePaymentUseCase
) : ViewModel() {

    /**
     * Holds the running calculation; while it is active, calculate and recalculatePrice return at
     * once.
     */
    private var calculateJob: Job? = null
    private var paymentJob: Job? = null

    /**
     * Sent as the amount of each price request; changed only through updateLeafCount.
     */
    private var leafCount = 0
    /**
     * Supplies priceId and currency to createPayment, so it should be set through
     * setPriceInfoChecked before a payment is created.
     */
    var priceInfo: CalculationPriceResponseDomainModel? = null
    var oblaNor: OblaNorResponseDomainModel? = null
    /**
     * Sent as promotionId in the payment request.
     */
    var promoCode: String? = null
    var carbonAmount: Double? = null
    /**
     * Sent as userOffsetPlanId in the payment request.
     */
    var selectedPlanId: String? = null
    var price: Double? = null
    var leafAmount: Int? = null
    fun setPriceInfoChecked(info: CalculationPriceResponseDomainModel) {
        priceInfo = info
    }

    enum class FootprintChangeState {
        INCREASE,
        DECREASE,
        SAME,
        UNKNOWN
    }

    private val mutableUiState = MutableStateFlow<CalculationState>(CalculationIdle)
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects navigationEvents is
     * dropped, not delivered later.
     */
    private val navigationChannel = MutableSharedFlow<CalculationStateHolder>()
    val navigationEvents get() = navigationChannel

    override fun onCleared() {
        super.onCleared()
        if (calculateJob?.isActive == true) {
            calculateJob?.cancel()
        }
        if (paymentJob?.isActive == true) {
            paymentJob?.cancel()
        }
    }

    fun calculate() {
        if (calculateJob?.isActive == true) {
            return
        }

        mutableUiState.value = CalculationLoading

        // The collect runs again for each new cached-user emission, so calculateJob stays active
        // until that flow completes, and calls to calculate return early until then.
        calculateJob = viewModelScope.launch(ioDispatcher) {
            getCachedUserInfoUseCase().flowOn(ioDispatcher)
                .collect { oblaNorResource ->
                    val oblaNorData = oblaNorResource.dataOrNull()
                    // Only a non-empty subscriptions list counts as recurring; a null user or null
                    // list ends in CalculationReset.
                    val isRecurring = oblaNorData?.subscriptions?.isNullOrEmpty() == false
                    if (isRecurring) {
                        // Prices leafCount leaves per month in the user's currency; the collector
                        // also receives the user resource and the recurring flag.
                        calculatePriceFromLeafsUseCase.calculatePrice(
                            CalculatePriceRequestDomainModel(
                                currency = oblaNorData?.currency.toString(),
                                amount = leafCount,
                                interval = CalculatePriceRequestDomainModel.Interval.month
                            )
                        ).collect(FootprintChangesCollector(this@FootprintChangesViewModel, oblaNorResource, isRecurring))
                    } else {
                        mutableUiState.value = CalculationReset
                    }
                }
        }
    }

    /**
     * Passes through the same active-job guard, so it does nothing while a calculation is running.
     */
    fun recalculatePrice() = calculate()

    fun createPayment(amountOfLeafs: Int, totalPrice: Double) {
        if (paymentJob?.isActive == true) {
            return
        }
        mutableUiState.value = CalculationLoading
        paymentJob = viewModelScope.launch(ioDispatcher) {
            // totalPrice is turned into BigDecimal from its decimal string, so 9.99 becomes
            // exactly 9.99 rather than the long binary expansion that BigDecimal(9.99) would give.
            createPaymentUseCase.createPayment(
                CreatePaymentRequestDomainModel(
                    type = CreatePaymentRequestDomainModel.Type.subscription,
                    amount = amountOfLeafs,
                    priceId = priceInfo?.priceId.toString(),
                    totalPrice = BigDecimal(totalPrice.toString()),
                    currency = priceInfo?.currency.toString(),
                    userOffsetPlanId = selectedPlanId,
                    promotionId = promoCode
                )
            ).collect {
                // Only Success and Failure return the state to idle; any other resource value
                // leaves CalculationLoading in place.
                if (it is Resource.Success) {
                    // A separate coroutine on viewModelScope, which runs on the main dispatcher,
                    // sets the state and emits, so the emit's wait for collectors does not hold up
                    // the payment flow collector.
                    viewModelScope.launch {
                        mutableUiState.value = CalculationIdle
                        navigationChannel.emit(
                            CreatePaymentSuccess(
                                totalPrice = totalPrice,
                                amountOfLeafs = amountOfLeafs,
                                clientSecret = it.data.clientSecret
                            )
                        )
                    }
                } else if (it is Resource.Failure) {
                    viewModelScope.launch {
                        mutableUiState.value = CalculationIdle
                        navigationChannel.emit(
                            CreatePaymentError(
                                it.error,
                                totalPrice,
                                amountOfLeafs
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Lets other code in the module set the state directly, outside the job guards in calculate
     * and createPayment.
     */
    internal fun updateUiState(state: CalculationState) {
        mutableUiState.value = state
    }

    // Recalculates only while no impact data is set or the screen is idle.
    fun updateLeafCount(amountOfLeafs: Int) {
        // When oblaNor is set and the state is anything but idle, the new count is dropped rather
        // than queued; for example, a count that arrives while CalculationLoading is showing is
        // lost.
        if (oblaNor == null || uiState.value is CalculationIdle) {
            leafCount = amountOfLeafs
            calculate()
        }
    }

    /**
     * Builds the ViewModel with no arguments; FootprintChangesViewModelFactory gets an instance of
     * it to serve ViewModelProvider.
     */
    interface FootprintChangesViewModelAssistedFactory {
        fun create(): FootprintChangesViewModel
    }
}

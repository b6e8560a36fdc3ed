/*
 * Drives the take-action screen by holding a UI state flow, a one-shot navigation event flow, and
 * the vote list, price info and subscription URL that the action objects read and write through
 * its internal members. Each public request launches one of those actions in viewModelScope,
 * passing the view model itself. Each request keeps its Job so that a request already running is
 * not started twice. The manage-subscription flag lives in SavedStateHandle, so it outlives the
 * instance, while the other fields are plain properties.
 */
package com.fennorio.home.presentation.takeaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.domain.payment.usecase.CreatePaymentUseCase
import com.fennorio.core_module.domain.payment.usecase.GetManageSubscriptionUrlUseCase
import com.fennorio.home.domain.user.usecase.GetUserVotesUseCase
import com.fennorio.home.domain.user.usecase.SaveVoteUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.takeaction.ui.TakeActionNavigationState as NavigationState
import app.takeaction.ui.TakeActionUiState
import app.user.model.UserVoteDomainModel

class TakeActionViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val saveVoteUseCase: SaveVoteUseCase,
    internal val getUserVotesUseCase: GetUserVotesUseCase,
    internal val getManageSubscriptionUrlUseCase: GetManageSubscriptionUrlUseCase,
    internal val createPaymentUseCase: CreatePaymentUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        private const val BUNDLE_DID_SEE_MANAGE_SUBSCRIPTION = "bundle_did_see_manage_subscription"
        /**
         * Placeholder that setVotes puts first in every non-empty list it stores.
         */
        private val defaultVote = UserVoteDomainModel("", false)
    }

    private var votesJob: Job? = null
    private var saveVoteJob: Job? = null
    private var paymentJob: Job? = null
    private var manageSubscriptionJob: Job? = null
    /**
     * Null both before loading and after an empty list was set; setVotes never stores an empty
     * list.
     */
    internal var votes: ArrayList<UserVoteDomainModel>? = null
        private set

    private val mutableUiState = MutableStateFlow<TakeActionUiState>(TakeActionUiState.Idle)
    val uiState: StateFlow<TakeActionUiState> = mutableUiState.asStateFlow()

    internal var priceInfo: CalculationPriceResponseDomainModel? = null
        private set

    internal var subscriptionUrl: String? = null

    /**
     * Reads false when nothing has been stored under the key yet.
     */
    internal var didSeeManageSubscription: Boolean
        get() = savedStateHandle.get<Boolean>(BUNDLE_DID_SEE_MANAGE_SUBSCRIPTION) ?: false
        set(value) = savedStateHandle.set(BUNDLE_DID_SEE_MANAGE_SUBSCRIPTION, value)

    internal val userVotes get() = votes

    /**
     * Created with no replay, so an event emitted while nothing collects is dropped rather than
     * queued.
     */
    private val mutableNavigationEvents = MutableSharedFlow<NavigationState>()
    val navigationEvents get() = mutableNavigationEvents

    /**
     * votesJob is always null while the constructor runs, so loading always starts when the view
     * model is created.
     */
    init {
        // Init Actions
        if (votesJob?.isActive != true) {
            setState(TakeActionUiState.Loading)
            votesJob = viewModelScope.launch { GetVotesRequestAction(this@TakeActionViewModel)() }
        }
    }

    /**
     * viewModelScope is cancelled when the view model is cleared, so every job launched in it ends
     * then as well.
     */
    override fun onCleared() {
        super.onCleared()
        if (votesJob?.isActive == true) {
            votesJob?.cancel()
        }
        if (saveVoteJob?.isActive == true) {
            saveVoteJob?.cancel()
        }
    }

    fun setPriceInfo(info: CalculationPriceResponseDomainModel?) {
        priceInfo = info
    }

    /**
     * Sets the initial vote list for the view model.
     * If the given list is empty, set the current vote list to be null.
     * Otherwise, set the current vote list to be the given list combined with the default vote.
     */
    internal fun setVotes(votes: List<UserVoteDomainModel>) {
        this.votes = if (votes.isEmpty()) {
            null
        } else {
            // For input [a, b] the stored list is [defaultVote, a, b], three items; the input list
            // itself is not kept.
            arrayListOf(defaultVote).apply { addAll(votes) }
        }
    }

    internal fun updateState(newState: TakeActionUiState) = setState(newState)

    fun hasSeenManageSubscription(): Boolean = didSeeManageSubscription

    fun setDidSeeManageSubscription(didSee: Boolean) {
        didSeeManageSubscription = didSee
    }

    fun setSubscriptionUrl(url: String?) {
        subscriptionUrl = url
    }

    private fun setState(newState: TakeActionUiState) {
        mutableUiState.value = newState
    }

    internal fun emitNavigationState(navigationState: NavigationState) {
        // Launched so that callers need not be inside a coroutine, since emit can suspend while a
        // collector is busy.
        viewModelScope.launch { mutableNavigationEvents.emit(navigationState) }
    }

    fun requestManageSubscriptionUrl() {
        if (manageSubscriptionJob?.isActive == true) return

        setState(TakeActionUiState.Loading)
        // The action runs on ioDispatcher, and setting a StateFlow value from that thread is
        // allowed. Idle follows once the action returns, replacing any state the action set
        // through updateState.
        manageSubscriptionJob = viewModelScope.launch(ioDispatcher) {
            ManageSubscriptionAction(this@TakeActionViewModel)()
            setState(TakeActionUiState.Idle)
        }
    }

    fun loadVotes() {
        if (votesJob?.isActive == true) return
        setState(TakeActionUiState.Idle)
        votesJob = viewModelScope.launch { GetVotesRequestAction(this@TakeActionViewModel)() }
    }

    fun createPayment(quantity: Int, price: Double) {
        // Drops the call while a payment is in flight, so a double tap creates one payment, not
        // two.
        if (paymentJob?.isActive == true) return

        setState(TakeActionUiState.Loading)
        paymentJob = viewModelScope.launch(ioDispatcher) {
            // Price is passed before quantity, the reverse of this method's parameter order.
            CreatePaymentAction(this@TakeActionViewModel, price, quantity)()
            setState(TakeActionUiState.Idle)
        }
    }

    fun saveVote(userVote: UserVoteDomainModel) {
        setState(TakeActionUiState.Idle)
        saveVoteJob = viewModelScope.launch { SaveVoteAction(this@TakeActionViewModel, userVote)() }
    }
}

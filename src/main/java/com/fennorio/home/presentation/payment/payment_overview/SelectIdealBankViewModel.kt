/*
 * Loads the iDEAL bank list once, when the view model is created, and exposes it as a state that
 * starts at Loading. The init coroutine calls the use case in viewModelScope, so it is cancelled
 * if the view model is cleared first. In that case the state stays Loading.
 */
package com.fennorio.home.presentation.payment.payment_overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.payment.model.IdealBankResponseDomainModel
import usecase.GetIdealBanksUseCase

class SelectIdealBankViewModel @AssistedInject constructor(
    private val getIdealBanksUseCase: GetIdealBanksUseCase
) : ViewModel() {

    private val mutableState: MutableStateFlow<SelectIdealBankState> =
        MutableStateFlow(SelectIdealBankState.Loading)

    /**
     * Read-only view of mutableState, so only this class can emit new states.
     */
    val state: StateFlow<SelectIdealBankState> = mutableState

    sealed class SelectIdealBankState {
        object Loading : SelectIdealBankState()
        data class Success(val banks: List<IdealBankResponseDomainModel>) : SelectIdealBankState()
    }

    @AssistedFactory
    interface SelectIdealBankViewModelFactory {
        fun create(): SelectIdealBankViewModel
    }

    init {
        viewModelScope.launch {
            mutableState.emit(SelectIdealBankState.Success(getIdealBanksUseCase()))
        }
    }

}

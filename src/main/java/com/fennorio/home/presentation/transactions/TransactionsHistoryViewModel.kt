/*
 * Holds two state flows for the transactions history screen. `events` carries the paged
 * transaction list, built once in `init` from the repository with date separators. `state` carries
 * a `HomeState` that changes only when the session repository calls back
 * `onFootprintSettingsChanged`. `init` registers this object as a listener under a class-name key,
 * and `onCleared` unregisters it with the same key. `isSessionActive` and `setSessionActive` read
 * and write the footprint setting through the repository.
 */
package com.fennorio.home.presentation.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import auth.AuthListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import oblanor.ui.HomeState
import session.SessionRepository
import transactionsrepository.TransactionsRepository
import transactionsui.TransactionListItem
import transactionsui.TransactionsPagingState

class TransactionsHistoryViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val transactionsRepository: TransactionsRepository,
    private val sessionRepository: SessionRepository
) : ViewModel(), AuthListener {
    /**
     * Starts as `HomeStateLoading`. Only `onFootprintSettingsChanged` changes it after that.
     */
    private val mutableState: MutableStateFlow<HomeState> = MutableStateFlow(HomeState.HomeStateLoading)
    val state: StateFlow<HomeState> = mutableState.asStateFlow()

    private val mutableEvents = MutableStateFlow<TransactionsPagingState>(
        value = TransactionsPagingState.Loading
    )
    val events: StateFlow<TransactionsPagingState> = mutableEvents.asStateFlow()

    init {
        viewModelScope.launch {
            mutableEvents.value = TransactionsPagingState.Loading

            // `cachedIn` keeps the raw paged data in `viewModelScope`, so the wrapping and
            // separators below run again on each emission. `flowOn` moves only the upstream
            // repository work onto `ioDispatcher`.
            transactionsRepository.getTransactions()
                .cachedIn(viewModelScope)
                .flowOn(ioDispatcher)
                .map { transactions ->
                    transactions.map { TransactionListItem.Item(it) }
                }
                .map { items ->
                    // Date header before the first item and whenever the day changes;
                    // a change of year gets a flagged header
                    items.insertSeparators(
                        generator = { before, after ->
                            when {
                                // Nothing is inserted after the last item, so the list never ends
                                // with a header.
                                after == null -> null
                                // The first item always gets a plain header for its own date.
                                before == null -> TransactionListItem.Separator(
                                    after.transaction.createdOn
                                )
                                // A year change gives a flagged header. For example, Dec 31 2023
                                // followed by Jan 1 2024 differs in year, so a header with `true`
                                // is inserted. If exactly one `createdOn` is null, the years
                                // differ too and this branch is taken.
                                before.transaction.createdOn?.year != after.transaction.createdOn?.year ->
                                    TransactionListItem.Separator(
                                        after.transaction.createdOn,
                                        true
                                    )
                                // Only reached when the years match, so comparing `dayOfYear`
                                // alone is enough. For example, Mar 3 followed by Mar 4 gives a
                                // plain header, while two items on Mar 4 give none.
                                before.transaction.createdOn?.dayOfYear != after.transaction.createdOn?.dayOfYear ->
                                    TransactionListItem.Separator(
                                        after.transaction.createdOn
                                    )
                                else -> null
                            }
                        }
                    )
                }
                .collect { transactions ->
                    mutableEvents.value = TransactionsPagingState.Success(transactions)
                }
        }
        // The key is the canonical name, or the simple name when the canonical name is null.
        // `onCleared` must build the identical key to remove this listener.
        sessionRepository.register(
            TransactionsHistoryViewModel::class.java.canonicalName
                ?: TransactionsHistoryViewModel::class.java.simpleName,
            this
        )
    }

    /**
     * `true` maps to `HomeStateError` and `false` to `HomeStateEmpty`. `HomeStateLoading` is never
     * set again.
     */
    override fun onFootprintSettingsChanged(value: Boolean) {
        mutableState.value = if (value) {
            HomeState.HomeStateError
        } else {
            HomeState.HomeStateEmpty
        }
    }
    fun isSessionActive(): Boolean {
        return sessionRepository.isFootprintSettings()
    }

    fun setSessionActive(isActive: Boolean) {
        sessionRepository.saveFootprintSettings(isActive)
    }

    override fun onCleared() {
        super.onCleared()
        // Uses the same key as the registration in `init`, so the repository can drop this
        // instance when the ViewModel is destroyed.
        sessionRepository.unregister(
            TransactionsHistoryViewModel::class.java.canonicalName
                ?: TransactionsHistoryViewModel::class.java.simpleName,
            this
        )
    }

    /**
     * Lets a caller build this ViewModel through `create()` without supplying the three
     * constructor dependencies itself.
     */
    interface Factory {
        fun create(): TransactionsHistoryViewModel
    }
}

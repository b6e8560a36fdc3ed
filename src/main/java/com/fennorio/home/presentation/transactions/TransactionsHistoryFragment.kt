/*
 * Shows a transaction history screen: a footprint header followed by paged transactions, both in
 * one RecyclerView through a ConcatAdapter. The header adapter is inserted first. The paged item
 * adapter is appended after a successful load and removed again while a load is running. Two view
 * model flows drive the screen. Events deliver paging data and switch the header between loading,
 * empty, error and initial states. State updates reset the header once it is no longer loading.
 * The header figures come from the navigation args, picked by a yearly flag.
 */
package com.fennorio.home.presentation.transactions

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennorio.core_module.presentation.adapter.FennoRioLoadingAdapterWrapper
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.home.R
import com.fennorio.home.databinding.TransactionsHistoryFragmentBinding
import extensions.getColor
import extensions.navigate
import footprint.ui.FootprintAdapter
import footprint.ui.TransactionHistoryAdapter
import history.TransactionsHistoryArgs
import transactionsui.TransactionsPagingState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oblanor.ui.HomeState

class TransactionsHistoryFragment :
    Fragment(R.layout.transactions_history_fragment) {

    companion object {
        /**
         * Fallback used when the summary balance or total is null.
         */
        const val ZERO: Int = 0
    }

    val binding by FragmentViewBindingDelegate(this, TransactionsHistoryFragmentBinding::bind)

    private val args: TransactionsHistoryArgs by navArgs()

    private val concatAdapter: ConcatAdapter = ConcatAdapter()
    private val transactionHistoryAdapter: TransactionHistoryAdapter =
        TransactionHistoryAdapter { }
    /**
     * Rebuilt on every onViewCreated so its callbacks and initial state match the current view
     * model. The isInitialized check guards the first creation, when no earlier header exists to
     * remove.
     */
    private lateinit var transactionHistoryHeaderAdapter: FootprintAdapter

    /**
     * Lazy so viewLifecycleOwner is only read once a view exists; reading it with no view throws.
     * It wraps the history adapter, and its itemAdapter is what gets attached to the concat
     * adapter.
     */
    private val loadingAdapter by lazy {
        FennoRioLoadingAdapterWrapper(
            viewLifecycleOwner.lifecycle,
            transactionHistoryAdapter,
            null
        )
    }

    private val viewModel: TransactionsHistoryViewModel by viewModels { TransactionsViewModelFactory() }

    /**
     * When the yearly flag is true, balance comes from summary.balance and footprint from
     * yearlyTotal. Otherwise they come from summary.total and monthlyTotal. A null amount becomes
     * 0 after toInt.
     */
    private fun buildHeaderState(isYearly: Boolean): FootprintAdapter.UiState {
        return FootprintAdapter.UiState(
            balance = if (isYearly) args.summary.balance?.toInt() ?: ZERO
            else args.summary.total?.toInt() ?: ZERO,
            footprint = if (isYearly) args.yearlyTotal()
            else args.monthlyTotal(),
            isYearly = isYearly
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // The empty view shows only the tinted icon and the no-transactions title, with its
            // background hidden.
            emptyBinding.backgroundView.setVisibilityOf(View.GONE)
            emptyBinding.iconView.setColorFilter(
                getColor(R.color.text),
                PorterDuff.Mode.SRC_IN
            )
            emptyBinding.titleView.setTextColor(getColor(R.color.text))
            emptyBinding.titleView.text = resources.getString(R.string.no_transactions)
            list.adapter = concatAdapter
            list.layoutManager = LinearLayoutManager(list.context)
            // Remove first so the header is not added twice when the view is recreated
            if (::transactionHistoryHeaderAdapter.isInitialized)
                concatAdapter.removeAdapter(transactionHistoryHeaderAdapter)
            // The settings toggle pushes its value into the view model. isSessionActive then
            // serves as the yearly flag for this and later header states.
            transactionHistoryHeaderAdapter = FootprintAdapter(
                onFootprintSettingsToggleClick = { viewModel.setSessionActive(it) },
                onBalanceInfoClick = {
                    navigate(findNavController(), ActionOnlyNavDirections(R.id.action_scanBarcode))
                },
                onRetry = { loadingAdapter.refresh() },
                uiState = buildHeaderState(viewModel.isSessionActive())
            )
            // Index 0 keeps the header above the items even if the item adapter is already
            // attached.
            concatAdapter.addAdapter(0, transactionHistoryHeaderAdapter)
            emptyBinding.iconView.setOnClickListener {
            }
            // The swipe spinner is cleared at once; progress is then reported through the header's
            // loading state.
            refreshLayout.setOnRefreshListener {
                retryLoading(this@run)
            }
            list.addOnScrollListener(TransactionsScrollListener(this@run, this@TransactionsHistoryFragment))
            // Collected in the view lifecycle scope, so collection ends with the view. Only
            // Success events are handled.
            viewModel.events
                .onEach { event ->
                    when (event) {
                        is TransactionsPagingState.Success -> {
                            // On success the header returns to its initial state. The item adapter
                            // is appended only if missing, so repeated successes don't add it
                            // twice. onLoading detaches it again, so only the header's loading
                            // state is visible during a reload.
                            loadingAdapter.submitData(
                                lifecycle = viewLifecycleOwner.lifecycle,
                                pagingData = event.pages,
                                onSuccess = {
                                    updateHeader(viewModel.isSessionActive())
                                    if (!concatAdapter.adapters.contains(loadingAdapter.itemAdapter))
                                        concatAdapter.addAdapter(loadingAdapter.itemAdapter)
                                },
                                onEmpty = {
                                    transactionHistoryHeaderAdapter.updateState(
                                        FootprintAdapter.FootprintState.UnavailableState,
                                        buildHeaderState(viewModel.isSessionActive())
                                    )
                                },
                                onError = {
                                    transactionHistoryHeaderAdapter.updateState(
                                        FootprintAdapter.FootprintState.ErrorState,
                                        buildHeaderState(viewModel.isSessionActive())
                                    )
                                },
                                onLoading = {
                                    concatAdapter.removeAdapter(loadingAdapter.itemAdapter)
                                    transactionHistoryHeaderAdapter.updateState(
                                        FootprintAdapter.FootprintState.LoadingState,
                                        buildHeaderState(viewModel.isSessionActive())
                                    )
                                }
                            )
                        }
                        else -> Unit
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Loading states are ignored. Any other state resets the header, passing whether the
            // state is HomeStateError as the yearly flag.
            viewModel.state
                .onEach { state ->
                    if (state !is HomeState.HomeStateLoading)
                        updateHeader(state is HomeState.HomeStateError)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Puts the header back in InitialState with figures rebuilt for the given flag.
     */
    private fun updateHeader(isYearly: Boolean) {
        transactionHistoryHeaderAdapter.updateState(
            FootprintAdapter.FootprintState.InitialState,
            buildHeaderState(isYearly)
        )
    }

    /**
     * Stops the refresh indicator, then reloads through the paging wrapper. That reload fires
     * onLoading and later onSuccess, onEmpty or onError.
     */
    private fun retryLoading(binding: TransactionsHistoryFragmentBinding) {
        binding.refreshLayout.isRefreshing = false
        loadingAdapter.refresh()
    }
}

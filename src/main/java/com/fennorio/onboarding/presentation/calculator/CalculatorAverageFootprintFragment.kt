/*
 * Shows a paged, snapping carousel of comparison cards for the average footprint and sends the
 * user on to the next screen. The fragment collects two view model flows on the view lifecycle
 * scope. uiState drives the loading view and the carousel, while eventsFlow carries one-off
 * navigation decisions. Both buttons and the toolbar icon only notify the view model, and
 * navigation happens only when it answers with an event. The destination depends on whether the
 * event is personalised and whether a country is already known.
 */
package com.fennorio.onboarding.presentation.calculator

import app.onboarding.calculator.CalculatorResultAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.PagerSnapHelper
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.viewModel.fragmentViewModels
import com.fennorio.onboarding.R
import app.binding.BannerPagerBinding
import app.ui.ScrollListener
import app.ui.SpacingItemDecoration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navmodel.NavAction
import util.ActivityUtils

internal class CalculatorAverageFootprintFragment : Fragment(R.layout.calculator_average_footprint_fragment) {
    private val binding by FragmentViewBindingDelegate(this, BannerPagerBinding::bind)
    private val viewModel: CalculatorAverageFootprintViewModel by fragmentViewModels { CalculatorViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarBinding.titleView.text = resources.getString(R.string.calculator_title)
        binding.list.addItemDecoration(SpacingItemDecoration())
        // The indicator's transformer and page width come from dimension resources in pixels, and
        // the same 20dp value is used for both the first transformer argument and the page width.
        binding.pageIndicator.setPageTransformer(
            resources.getDimension(R.dimen.margin_20dp),
            resources.getDimension(R.dimen.margin_60dp),
        )
        binding.pageIndicator.setPageWidth(resources.getDimension(R.dimen.margin_20dp))
        binding.toolbarBinding.iconView.setOnClickListener(this::onBackClick)
        binding.secondaryButton.setOnClickListener(this::onBackClick)
        binding.primaryButton.setOnClickListener(this::onContinueClick)
        // Collected on the view lifecycle scope, so collection is cancelled with the view; a
        // Loading state leaves the screen as it is.
        viewModel.uiState.onEach { uiState ->
            when (uiState) {
                is CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Idle -> hideLoading(this)
                is CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Loading -> Unit
                is CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Success -> showResult(this, uiState)
                is CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Error -> handleError(this, uiState.error)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Button clicks never navigate directly; the destination is chosen here from the event the
        // view model sends back.
        viewModel.eventsFlow.onEach { event ->
            when (event) {
                is CalculatorAverageFootprintViewModel.CalculatorNavigationEvent.Success -> {
                    // The personalised path opens the questions screen with an empty footprint
                    // model plus the country and its currency, while the other path passes the
                    // global footprint as a string.
                    if (event.personalised) {
                        ActivityUtils.navigate(
                            navController = findNavController(),
                            directions = CalculatorAverageFootprintFragmentDirections
                                .actionToQuestions(
                                    CalculateFootprintResponseDomainModel(),
                                    event.country,
                                    event.country.currency,
                                ),
                        )
                    } else {
                        ActivityUtils.navigate(
                            navController = findNavController(),
                            directions = CalculatorAverageFootprintFragmentDirections
                                .actionToSkipQuestions(
                                    event.country,
                                    event.globalFootprint.toString(),
                                ),
                        )
                    }
                }

                is CalculatorAverageFootprintViewModel.CalculatorNavigationEvent.RequireCountrySelection -> {
                    // With no country yet, the personalised flag picks between the two
                    // country-selection destinations.
                    if (event.personalised) {
                        ActivityUtils.navigate(navController = findNavController(), directions = NavAction(R.id.toCountry))
                    } else {
                        ActivityUtils.navigate(
                            navController = findNavController(),
                            directions = NavAction(R.id.toNoCountry),
                        )
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Both the toolbar icon and the secondary button call this; the view argument is ignored and
     * defaults to null, so code can also call it directly.
     */
    internal fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        viewModel.onNationalAverageSelected()
    }

    internal fun onContinueClick(@Suppress("UNUSED_PARAMETER") view: View? = null) {
        viewModel.onCalculateFootprintSelected()
    }

    /**
     * The error view gets a retry action that asks the view model to refresh the footprint data.
     */
    private fun handleError(view: CalculatorAverageFootprintFragment, error: Exception) {
        view.binding.loadingView.showError(error) {
            viewModel.refreshFootprintData()
        }
    }

    private fun hideLoading(view: CalculatorAverageFootprintFragment) {
        view.binding.loadingView.hideLoading(false)
    }

    /**
     * Rebuilds the carousel from scratch each time a Success state arrives.
     */
    private fun showResult(view: CalculatorAverageFootprintFragment, uiState: CalculatorAverageFootprintViewModel.CalculatorAverageFootprintUiState.Success) {
        // Old scroll listeners are removed first so that repeated Success states don't pile up
        // listeners; the new listener and the indicator both get the card count, so five cards set
        // five as the indicator number.
        view.binding.list.clearOnScrollListeners()
        view.binding.list.addOnScrollListener(ScrollListener(uiState.letsCompareForSizeCards.count()))
        view.binding.pageIndicator.setIndicatorNum(uiState.letsCompareForSizeCards.count())
        // A SnapHelper cannot attach to a RecyclerView that already has a fling listener, so the
        // one left by an earlier Success is cleared before a new PagerSnapHelper is attached.
        binding.list.onFlingListener = null
        binding.list.attachSnapHelper(
            snapHelper = PagerSnapHelper(),
            pageListener = InfinitePageChangeListener(view.binding, uiState),
        )
        view.binding.list.adapter = CalculatorResultAdapter(uiState.letsCompareForSizeCards)
        view.binding.pageIndicator.build()
        // Loading is switched off only after the adapter and indicator are ready.
        view.binding.loadingView.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        // Hides any keyboard left open whenever this screen resumes, and does nothing if the
        // fragment has no activity.
        activity?.let { ActivityUtils.hideKeyboard(it) }
    }
}

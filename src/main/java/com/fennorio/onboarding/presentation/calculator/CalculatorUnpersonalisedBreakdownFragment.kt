/*
 * Shows a fixed, non-personalised footprint breakdown for the country passed in the navigation
 * arguments. The screen has a paged carousel of footprint metaphors with page dots, a text summary
 * that compares the country with a global figure, and a button that leads onward. On view creation
 * it starts collecting two flows from the activity-scoped view model and then asks that view model
 * to recalculate for the country and load metaphors. The uiState flow switches the loading view
 * between loading, error and content, while navigationState enables the onward controls. Back,
 * close and the leave dialog all go through exitFlow.
 */
package com.fennorio.onboarding.presentation.calculator

import w3.FootprintMetaphorAdapter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import w4.CalculatorUnpersonalisedBreakdownFragmentArgs
import app.ui.ScrollListener
import app.ui.SpacingItemDecoration
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.dialog.showNativeDialog
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.CalculatorUnpersonalisedBreakdownFragmentBinding
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorEvent as NavigationEvent
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorUiState as UiState
import extensions.getColor
import navutil.navigateSafely as navigateSafe
import util.ActivityUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigator.CalculatorHost

class CalculatorUnpersonalisedBreakdownFragment :
    Fragment(R.layout.calculator_unpersonalised_breakdown_fragment) {

    private val binding by FragmentViewBindingDelegate(this, CalculatorUnpersonalisedBreakdownFragmentBinding::bind)
    /**
     * Supplies the country, whose annualFootprint feeds the metaphors and the summary, and
     * globalFootprint, the figure the country is compared against.
     */
    private val navArgs by navArgs<CalculatorUnpersonalisedBreakdownFragmentArgs>()
    /**
     * Lazy, so the navigator is only resolved when exitFlow reads its value.
     */
    private val moduleNavigator = lazyModuleNavigator<navigator.AppNavigator>()

    // Shared with the hosting activity so the calculator screens use one view model.
    private val viewModel: CalculatorQuestionsViewModel by createViewModelLazy(
        CalculatorQuestionsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { UnpersonalisedBreakdownViewModelFactory(this) },
    )

    override fun onResume() {
        super.onResume()

        // The status bar is set again on every resume, so it is restored when the user returns
        // from another screen; when the fragment is detached there is no activity and nothing
        // happens.
        activity?.let { activity ->
            ActivityUtils.setLightStatusBar(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityUtils.disableFling(binding.scrollView)
        binding.toolbar.title.setTextColorRes(R.color.multi_over_panel)
        binding.toolbar.back.setColorFilter(getColor(R.color.multi_over_panel), PorterDuff.Mode.SRC_IN)
        binding.toolbar.title.text = resources.getString(R.string.calculator_header_title)
        binding.toolbar.close.setColorFilter(getColor(R.color.multi_over_panel), PorterDuff.Mode.SRC_IN)
        // The same session check later chooses the button's destination, so the close control is
        // only offered to users with an active session.
        binding.toolbar.close.isVisible = viewModel.isSessionActive()

        binding.metaphorList.addItemDecoration(SpacingItemDecoration())
        binding.indicator.setDotSize(
            resources.getDimension(R.dimen.base_xxs),
            resources.getDimension(R.dimen.base_m)
        )
        binding.indicator.setSpacing(resources.getDimension(R.dimen.base_xxs))

        // The tap is tracked before navigating. An active session leads into the calculator
        // activity, otherwise to the reset-password screen.
        binding.button.setOnClickListener {
            viewModel.trackWhatCanIDoAboutIt()
            if (viewModel.isSessionActive()) {
                findNavController().navigateSafe(
                    ActionOnlyNavDirections(R.id.action_calculatorResultFragment_to_calculatorActivity)
                )
            } else {
                findNavController().navigateSafe(
                    ActionOnlyNavDirections(R.id.action_calculatorResultFragment_to_resetPasswordFragment)
                )
            }
        }

        binding.toolbar.back.setOnClickListener {
            exitFlow()
        }
        binding.toolbar.close.setOnClickListener {
            exitFlow()
        }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and never touches a stale binding.
        viewModel.uiState.onEach {
            when (it) {
                is UiState.UiStateInitial -> {}
                is UiState.Loading -> {
                    binding.rootLoadingView.showLoading()
                }

                is UiState.Error -> binding.rootLoadingView.showError(it.exception) {
                    // Retry repeats the metaphor request with the same country footprint.
                    viewModel.refreshFootprintMetaphor(navArgs.country.annualFootprint)
                }

                is UiState.Success -> {
                    // A successful but empty metaphor list leaves the loading view as it was, and
                    // the summary is not drawn.
                    if (it.metaphor.isNotEmpty()) {
                        renderItems(it)
                        updateSummary()
                        binding.rootLoadingView.showContent(true)
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigationState.onEach {
            // The close and onward button are usable only while the latest event is Success. Any
            // other event disables them again.
            binding.toolbar.close.isEnabled = it is NavigationEvent.Success
            binding.button.isEnabled = it is NavigationEvent.Success
            // The host is told on every Success emission, and only if the activity implements
            // CalculatorHost.
            if (binding.button.isEnabled) {
                (activity as? CalculatorHost)?.onCalculationComplete()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Recalculation is requested after both collectors are started, so their results arrive
        // through the flows above.
        viewModel.recalculateWithCountry(false, navArgs.country)
        viewModel.refreshFootprintMetaphor(navArgs.country.annualFootprint)
    }

    private fun updateSummary() {
        with(navArgs) {
            binding.whereYouStandView.bindFootprints(country.annualFootprint, globalFootprint.toBigDecimal())
            // Worked example: global 500 and country 200 gives diff 300, showing breakdown_6 and
            // 5. Diff 100 falls in the middle band and shows the "about average" pair. Diff -300
            // reaches the last branch and shows breakdown_7 and 8.
            val diff = globalFootprint.toFloat() - country.annualFootprint.toFloat()
            when {
                // The test is strictly greater than, so a difference of exactly 200 falls into the
                // inclusive middle band.
                diff > 200f -> {
                    binding.description.setText(R.string.calculator_breakdown_6)
                    binding.subtitle.setText(R.string.calculator_breakdown_5)
                }

                diff in -200f..200f -> {
                    binding.description.setText(R.string.calculator_breakdown_average_description)
                    binding.subtitle.setText(R.string.calculator_breakdown_average)
                }

                diff < 200f -> {
                    binding.description.setText(R.string.calculator_breakdown_7)
                    binding.subtitle.setText(R.string.calculator_breakdown_8)
                }
            }
        }
    }


    /**
     * Called on each successful emission with items, so it rebuilds the carousel from scratch each
     * time.
     */
    private fun renderItems(it: UiState.Success) {
        // Clearing first keeps repeated renders from stacking ScrollListeners with outdated page
        // counts.
        binding.metaphorList.clearOnScrollListeners()
        binding.metaphorList.addOnScrollListener(ScrollListener(it.metaphor.size))
        binding.indicator.setPageCount(it.metaphor.size)
        // A SnapHelper will not attach to a RecyclerView that already has a fling listener, so the
        // previous one is dropped before attaching again.
        binding.metaphorList.onFlingListener = null
        binding.metaphorList.attachSnapHelper(
            PagerSnapHelper(),
            GoalCarouselPageListener(it, binding)
        )
        binding.metaphorList.adapter = FootprintMetaphorAdapter(requireContext(), it.metaphor)
        // The page count is set before this notification so the dots match the new adapter.
        binding.indicator.notifyDataChanged()
    }

    // Asks before leaving the calculator; leaving resets the answers.
    internal fun showConfirmDialog() = showNativeDialog(
        getString(R.string.calculator_leave_title),
        message = getString(R.string.calculator_leave_message),
        actionButton = getString(R.string.calculator_leave_confirm),
        action = { exitFlow() },
        neutralButton = getString(R.string.calculator_leave_cancel)
    )

    /**
     * Used by back, close and the dialog's confirm action. State is reset before leaving so that a
     * later visit starts without the old answers.
     */
    internal fun exitFlow() {
        viewModel.resetState()
        moduleNavigator.value.navigateBack()
    }
}

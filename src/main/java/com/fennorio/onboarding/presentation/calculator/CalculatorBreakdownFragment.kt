/*
 * Shows the footprint breakdown screen reached from the calculator. It draws the footprint pie
 * chart from the navigation args, and fills a paged, snapping metaphor list and the headline and
 * body texts once the shared view model's uiState emits Success. The toolbar buttons and the
 * secondary button reset the view model state before leaving, and the primary button picks its
 * destination from the session and recalculate flags. onResume may show a one-off dialog, which it
 * dismisses again when the fragment pauses.
 */
package com.fennorio.onboarding.presentation.calculator

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.PagerSnapHelper
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.CalculatorBreakdownFragmentBinding
import java.math.BigDecimal
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import w3.FootprintMetaphorAdapter
import w4.CalculatorBreakdownFragmentArgs
import calculator.chart.FootprintPieChartRenderer
import app.binding.ItemBinding
import navigator.AppNavigator
import navigator.CalculatorHost
import app.ui.ScrollListener
import app.ui.SpacingItemDecoration
import util.ActivityUtils
import extensions.getColor as colorOf

class CalculatorBreakdownFragment : Fragment(R.layout.calculator_breakdown_fragment) {

    private val binding by FragmentViewBindingDelegate(this, CalculatorBreakdownFragmentBinding::bind)
    private val args by navArgs<CalculatorBreakdownFragmentArgs>()
    private val navigator by lazyModuleNavigator<AppNavigator>()
    /**
     * Scoped to the activity, so this state outlives the fragment and is shared with other
     * calculator screens; that is why the exit paths call resetState.
     */
    private val viewModel by activityViewModels<CalculatorQuestionsViewModel> { BreakdownViewModelFactory(this) }

    override fun onResume() {
        super.onResume()
        activity?.let { ActivityUtils.hideKeyboard(it) }
        // The dialog appears only when neither the nav arg nor the view model marks this as a
        // recalculation; markRecalculationRequested below is called on the same path.
        if(!args.isForRecalculate && !viewModel.isRecalculating()){
            val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            // This local binding shadows the fragment's binding for the rest of the block, so icon
            // and button here belong to the dialog layout.
            val binding = ItemBinding.inflate(LayoutInflater.from(context))
            builder.setView(binding.root)

            val dialog = builder.create()
            dialog.show()

            binding.icon.setOnClickListener { dialog.dismiss() }
            binding.button.text = resources.getString(R.string.exit)
            binding.button.setOnClickListener { dialog.dismiss() }

            // Dismisses the dialog when the fragment pauses, so it is not left showing over
            // another screen.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                    dialog.dismiss()
                }
            })

            viewModel.markRecalculationRequested()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback goes away with the view; unlike the toolbar
        // back button, it does not call resetState.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        ActivityUtils.disableFling(binding.scrollView)

        (binding.toolbar.title as TextView).setTextColorRes(R.color.appColorText)
        (binding.toolbar.backButton as ImageView).setColorFilter(
            colorOf(R.color.appColorText), PorterDuff.Mode.SRC_IN
        )
        (binding.toolbar.close as ImageView).setColorFilter(
            colorOf(R.color.appColorText), PorterDuff.Mode.SRC_IN
        )
        (binding.toolbar.close as ImageView).isVisible = viewModel.isSessionActive()
        (binding.toolbar.title as TextView).text = resources.getString(R.string.onboarding_title_your_footprint)

        // First pass draws args.newFootprintData straight into binding.chart with no flex
        // container or multi layout.
        FootprintPieChartRenderer.renderPieChart(
            requireActivity().layoutInflater,
            data = args.newFootprintData,
            chart = binding.chart,
            showEmbeddedLegend = true,
        )

        val chart = binding.chart

        // Second pass on the same chart, this time with the legend containers.
        FootprintPieChartRenderer.renderPieChart(
            requireActivity().layoutInflater,
            flexContainer = binding.flexContainer,
            multiLayout = binding.multiLayout,
            data = if (args.newFootprintData.footprintByGroups?.isEmpty() != false) {
                // Used when footprintByGroups is null or empty, since isEmpty() != false is true
                // for both null and true.
                FootprintPieChartRenderer.getOverallFootprint()
            } else {
                args.newFootprintData
            },
            chart = chart,
            showEmbeddedLegend = true,
        )
        binding.metaphorList.addItemDecoration(SpacingItemDecoration())
        binding.pageIndicator.setSize(
            width = resources.getDimension(R.dimen.pageWidthIndicator),
            height = resources.getDimension(R.dimen.pageHeightIndicator),
        )
        binding.pageIndicator.setSpacing(resources.getDimension(R.dimen.pageWidthIndicator))

        with(binding) {
            (toolbar.backButton as ImageView).setOnClickListener {
                viewModel.resetState()
                findNavController().popBackStack()
            }

            (toolbar.close as ImageView).setOnClickListener {
                viewModel.resetState()
                navigator.closeCalculator()
            }

            // Branch order matters: an active session goes to the goal intro even when
            // isForRecalculate is true. Only without a session does a recalculation open the
            // comparison of the new and old footprint data.
            primaryButton.setOnClickListener {
                viewModel.trackWhatCanIDoAboutIt()
                when {
                    viewModel.isSessionActive() -> {
                        ActivityUtils.navigate(findNavController(), CalculatorFragmentDirections.actionCalculatorBreakdownFragmentToGoalOnboardingIntroFragment())
                    }
                    args.isForRecalculate -> {
                        navigator.openFootprintComparison(args.newFootprintData, args.oldFootprintData)
                    }
                    else -> {
                        ActivityUtils.navigate(findNavController(), CalculatorFragmentDirections.actionCalculatorBreakdownFragmentTogoalSelectorFragment())
                    }
                }
            }

            secondaryButton.setOnClickListener {
                viewModel.resetState()
                navigator.closeCalculator()
            }
        }

        viewModel.uiState.onEach {
            when(it) {
                is CalculatorQuestionsViewModel.CalculatorUiState.UiStateInitial -> {}
                is CalculatorQuestionsViewModel.CalculatorUiState.Loading -> binding.loadingView.showLoading()
                is CalculatorQuestionsViewModel.CalculatorUiState.Error -> binding.loadingView.showError(it.exception) {
                    // retry recalculation
                    viewModel.refreshFootprintMetaphor(args.newFootprintData.annualFootprint ?: BigDecimal.ONE)
                }
                is CalculatorQuestionsViewModel.CalculatorUiState.Success -> {
                    // Each Success rebinds the metaphor list and the footprint texts before
                    // showing content, so repeated emissions rebuild the list from scratch.
                    bindQuestionResults(it)
                    bindFootprint()
                    binding.loadingView.showContent(true)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigationState.onEach {
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Recalculate the footprint from the annual footprint
        viewModel.refreshFootprintMetaphor(args.newFootprintData.annualFootprint ?: BigDecimal.ZERO)
        // toInt drops any fraction, so an annual footprint of 4250.9 is tracked as 4250; a null
        // footprint is passed as null.
        viewModel.trackBreakdownPageLoaded(args.newFootprintData.annualFootprint?.toInt(), args.isForRecalculate)

        (activity as? CalculatorHost)?.onCalculatorScreenShown()
    }

    // The skip and continue of the breakdown's listener: close, or "What can I do about it".
    internal fun onSkipClick() = binding.secondaryButton.performClick()

    /**
     * Runs the primary button's own listener, so tracking and the same branch choice apply as for
     * a tap.
     */
    internal fun onContinueClick() = binding.primaryButton.performClick()

    private fun bindQuestionResults(uiStateSuccess: CalculatorQuestionsViewModel.CalculatorUiState.Success) {
        with(binding) {
            with(metaphorList) {
                // Clearing first keeps repeated Success states from stacking scroll listeners on
                // the list.
                clearOnScrollListeners()
                addOnScrollListener(ScrollListener(uiStateSuccess.metaphor.size))
            }
            pageIndicator.setPageCount(uiStateSuccess.metaphor.size)

            // A RecyclerView holds a single fling listener, and PagerSnapHelper installs itself as
            // one. Clearing it lets a later Success attach a fresh snap helper.
            metaphorList.onFlingListener = null
            metaphorList.attachSnapHelper(
                snapHelper = PagerSnapHelper(),
                pageListener = GoalPageChangeListener(uiStateSuccess, this)
            )

            // A new adapter replaces the old one on every Success, with metaphor.size matching the
            // page count set above.
            metaphorList.adapter = FootprintMetaphorAdapter(requireContext(),uiStateSuccess.metaphor)
            // Called after setPageCount so the indicator redraws with the new number of pages.
            binding.pageIndicator.refresh()
        }
    }

    private fun bindFootprint() {
        with(args) {
            binding.whereYouStandView.bindFootprints(newFootprintData.annualFootprint ?: BigDecimal.ZERO, newFootprintData.globalFootprint ?: BigDecimal.ZERO)
            // A null footprint counts as 0, so with both missing the status is 0 and the average
            // texts show. For example, global 4000 and annual 4500 give -500, which falls to the
            // fail branch.
            val status = (newFootprintData.globalFootprint?.toFloat() ?: 0f) - (newFootprintData.annualFootprint?.toFloat() ?: 0f)
            // Branch order matters. Within 200 of the global footprint either way is the average
            // text; only a status below -200 (annual more than 200 above global) reaches the fail
            // texts.
            when {
                // With global 4000 and annual 3700, the status is 300, which selects the success
                // texts.
                status > 200 -> {
                    binding.headlineView.setText(R.string.footprint_summary_headline_success)
                    binding.bodyView.setText(R.string.footprint_summary_body_success)
                }

                // With global 4000 and annual 3900, the status is 100, which falls in this band
                // and selects the average texts.
                status <= 200f && status >= -200f -> {
                    binding.headlineView.setText(R.string.footprint_summary_headline_average)
                    binding.bodyView.setText(R.string.footprint_summary_body_average)
                }

                status < 200f -> {
                    binding.headlineView.setText(R.string.footprint_summary_headline_fail)
                    binding.bodyView.setText(R.string.footprint_summary_body_fail)
                }
            }
        }
    }

}

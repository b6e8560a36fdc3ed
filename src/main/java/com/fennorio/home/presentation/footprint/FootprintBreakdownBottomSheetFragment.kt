/*
 * Shows a full-height bottom sheet that breaks down the user's footprint with a metaphor carousel,
 * a pie chart and a summary comparing the annual figure with the global one. onViewCreated styles
 * the header, subscribes to three view-model flows on the view lifecycle scope, then asks for the
 * footprint info. A Success navigation state feeds bindContent, and a QuestionSuccess state closes
 * the sheet and opens the result screen. Each drawing method reads viewModel.footprintData and
 * returns early while it is null, so nothing is drawn until the view model has stored it.
 */
package com.fennorio.home.presentation.footprint

import android.app.Dialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import app.binding.FootprintBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.ScrollListener
import app.ui.SpacingItemDecoration
import calculator.chart.FootprintPieChartRenderer
import w3.FootprintMetaphorAdapter
import oblanor.ui.HomeState
import util.ActivityUtils
import java.math.BigDecimal
import navigation.AppNavigator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class FootprintBreakdownBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Binds the layout through FootprintBinding::bind, so it relies on the view returned by
     * onCreateView.
     */
    private val binding by FragmentViewBindingDelegate(this, FootprintBinding::bind)
    private val moduleNavigator by lazyModuleNavigator<AppNavigator>()
    /**
     * Scoped to this fragment by viewModels and built by the factory, so footprintData and the
     * flows outlive a configuration change of the fragment.
     */
    private val viewModel: TakeActionBreakdownBottomSheetViewModel by viewModels {
        TakeActionBreakdownViewModelFactory()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            // Setting the behavior to expanded before the dialog shows skips the collapsed peek
            // state.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog, not the container, becomes the parent of this
        // view.
        return inflater.inflate(R.layout.takeaction_breakdown_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // INVISIBLE rather than GONE keeps the first view's space in the header layout.
        binding.readerView.firstView.setVisibilityOf(View.INVISIBLE)
        binding.backIcon.show()
        binding.readerView.titleView.setTextColorRes(R.color.colorWhite)
        binding.backIcon.setColorFilter(
            ActivityUtils.getColorCompat(this, R.color.colorWhite),
            PorterDuff.Mode.SRC_IN
        )
        binding.readerView.titleView.text = resources.getString(R.string.post_hero_take_action)
        (requireDialog() as BottomSheetDialog).configureBottomSheet(binding.root as ViewGroup, binding.scrollView, 0.9f)
        binding.textView5.titleView.text = resources.getText(R.string.post_hero_stats)
        binding.recyclerViewAccessList.addItemDecoration(SpacingItemDecoration())
        binding.indicatorView.setItemSizes(
            resources.getDimension(R.dimen.item_metaphor_margin),
            resources.getDimension(R.dimen.metaphor_carousel_radius)
        )
        binding.indicatorView.setSpacing(resources.getDimension(R.dimen.item_metaphor_margin))

        // Both listeners request questions again; the answer comes back as QuestionSuccess on
        // navigationState. The background also records a recalculate event first.
        binding.backIcon.setOnClickListener {
            viewModel.fetchQuestions()
        }

        binding.backgroundView.setOnClickListener {
            viewModel.trackRecalculateFootprint()
            viewModel.fetchQuestions()
        }

        // uiState only drives the loading view; Idle changes nothing.
        viewModel.uiState
            .onEach { state ->
                when (state) {
                    is TakeActionBreakdownBottomSheetViewModel.ViewState.Idle -> {}
                    is TakeActionBreakdownBottomSheetViewModel.ViewState.Loading -> {
                        binding.loadingView.showLoading()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Any HomeState other than loading refreshes the summary, and whether it is an error is
        // passed as updateSummary's isFirstVisit flag, which picks the header text and the chart
        // flag.
        viewModel.metricsState
            .onEach { state ->
                when (state) {
                    is HomeState.HomeStateLoading -> {}
                    else -> updateSummary(state is HomeState.HomeStateError)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigationState
            .onEach { state ->
                when (state) {
                    is TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.Success -> {
                        bindContent(state)
                    }

                    is TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.Error -> {
                        // The dialog's retry action requests the questions again.
                        showGenericErrorDialog(state.error, { viewModel.fetchQuestions() })
                    }

                    is TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.QuestionSuccess -> {
                        showFootprintResult(state)
                    }
                }
                // Runs after every navigation state, whichever branch was taken.
                binding.loadingView.setLoading(true)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Called last, once the three collectors above are launched.
        viewModel.footprintInfoRequest()
    }

    /**
     * Wires the carousel, buttons, stand view and chart from the metaphors carried by the state
     * and the footprint held by the view model.
     */
    private fun bindContent(using: TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.Success) {
        val footprintData = viewModel.footprintData ?: return

        // The sheet is dismissed before the category screen opens; the second entry of
        // viewModel.sections is passed as the section.
        binding.saveButton.setOnClickListener {
            viewModel.trackReduceImpactClicked()
            dismiss()
            moduleNavigator.launchActionCategoryScreen(
                activity = requireActivity(),
                engageSectionModel = viewModel.sections[1]
            )
        }

        binding.textView5.titleView.setOnClickListener {
            viewModel.trackFootprintStatsClicked()
            dismiss()
            moduleNavigator.launchFootprintStats(requireActivity())
        }

        // A missing annual or global footprint is drawn as zero.
        binding.standView.bindFootprints(
            footprintData.annualFootprint ?: BigDecimal.ZERO,
            footprintData.globalFootprint ?: BigDecimal.ZERO
        )

        with(binding) {
            // Clearing first stops a repeated Success from stacking scroll listeners; the
            // listener's interval is the metaphor count.
            recyclerViewAccessList.clearOnScrollListeners()
            recyclerViewAccessList.addOnScrollListener(ScrollListener(interval = using.metaphors.size))
            indicatorView.setCount(using.metaphors.size)
            // A snap helper installs itself as the fling listener and refuses if one is already
            // set, so clearing it lets a repeated bind attach a fresh PagerSnapHelper.
            recyclerViewAccessList.onFlingListener = null
            recyclerViewAccessList.attachSnapHelper(
                snapHelper = PagerSnapHelper(),
                pageListener = MetaphorPageChangeListener(
                    metaphors = using,
                    binding = this
                )
            )
            recyclerViewAccessList.adapter = FootprintMetaphorAdapter(
                context = requireContext(),
                items = using.metaphors
            )
            // Refreshed after setCount so the indicator reflects the new number of metaphors.
            indicatorView.refresh()
        }
        // These four checks test the same condition: with a per-group breakdown the save button,
        // textView and dataAvatar show and the stats block hides; with none or null, the reverse.
        if (footprintData.footprintByGroups.isNullOrEmpty()) {
            binding.saveButton.hide()
        } else {
            binding.saveButton.show()
        }
        if (footprintData.footprintByGroups.isNullOrEmpty()) {
            binding.textView.hide()
        } else {
            binding.textView.show()
        }
        if (footprintData.footprintByGroups.isNullOrEmpty()) {
            binding.dataAvatar.hide()
        } else {
            binding.dataAvatar.show()
        }
        // The stats block is shown only when there is no per-group breakdown
        if (footprintData.footprintByGroups.isNullOrEmpty()) {
            binding.textView5.root.show()
        } else {
            binding.textView5.root.hide()
        }
        // A first visit means the view model reports no active session; the flag goes to the chart
        // and to the header chosen in updateSummary.
        val isFirstVisit = !viewModel.hasActiveSession()
        // The chart uses this footprint only when it has groups, and otherwise the renderer's
        // overall footprint.
        FootprintPieChartRenderer.renderPieChart(
            requireActivity().layoutInflater,
            binding.emotionContainer,
            binding.managementList,
            footprintData.takeIf { !footprintData.footprintByGroups.isNullOrEmpty() }
                ?: FootprintPieChartRenderer.getOverallFootprint(),
            null,
            binding.animatedPieView,
            isFirstVisit
        )
        // updateSummary sets the summary texts and header and draws the chart once more with the
        // same inputs.
        updateSummary(isFirstVisit)
    }

    /**
     * Compares global minus annual footprint, each taken as 0 when missing, to choose the summary
     * texts, then sets the header and draws the chart.
     */
    private fun updateSummary(isFirstVisit: Boolean) {
        val footprint = viewModel.footprintData ?: return
        val currentFootprint = footprint.annualFootprint?.toFloat() ?: 0F
        val difference = (footprint.globalFootprint?.toFloat() ?: 0f) - currentFootprint
        // Branches are tried in order. Global 1000 and annual 900 give 100, inside -200..200, so
        // the none/low texts show; annual 1500 gives -500, which only the last branch matches, so
        // note_that/high texts show.
        when {
            difference > 200 -> {
                binding.countView.setText(R.string.footprint_note_none)
                binding.textView4.setText(R.string.footprint_value_low)
            }

            difference in -200f..200f -> {
                binding.countView.setText(R.string.footprint_note_none)
                binding.textView4.setText(R.string.footprint_value_low)
            }

            difference < 200 -> {
                binding.countView.setText(R.string.footprint_note_that)
                binding.textView4.setText(R.string.footprint_value_high)
            }
        }
        // The take-action title shows when the flag is true, the section subtitle otherwise.
        binding.accessViewHeader.text = resources.getString(
            if (isFirstVisit) R.string.footprint_take_action_title else R.string.post_hero_section_subtitle
        )

        FootprintPieChartRenderer.renderPieChart(
            requireActivity().layoutInflater,
            binding.emotionContainer,
            binding.managementList,
            footprint.takeIf { !footprint.footprintByGroups.isNullOrEmpty() }
                ?: FootprintPieChartRenderer.getOverallFootprint(),
            null,
            binding.animatedPieView,
            isFirstVisit
        )
    }

    /**
     * Dismisses the sheet, then opens the result screen with the stored footprint and a country
     * model built from the state; missing country fields become empty strings and missing country
     * footprints become zero.
     */
    private fun showFootprintResult(data: TakeActionBreakdownBottomSheetViewModel.TakeActionPersonaliseFootprintNavigationState.QuestionSuccess) {
        val footprintData = viewModel.footprintData ?: return
        dismiss()
        moduleNavigator.launchFootprintResult(
            footprintData,
            FootprintByCountryDomainModel(
                data.country.country ?: "",
                data.country.countryCode ?: "",
                data.country.currency ?: "",
                footprintData.countryAnnualFootprint ?: BigDecimal.ZERO,
                footprintData.countryMonthlyFootprint ?: BigDecimal.ZERO
            )
        )
    }

    /**
     * Helpers that act on a given fragment's view model and binding, so the fragment's view must
     * exist when they are called.
     */
    companion object {
        /** Loads the sheet's content again. */
        fun retry(fragment: FootprintBreakdownBottomSheetFragment) = fragment.viewModel.footprintInfoRequest()

        /** Empties the metaphor carousel, then loads the sheet's content again. */
        fun resetAndRetry(fragment: FootprintBreakdownBottomSheetFragment) {
            // Removing the adapter empties the carousel until the next Success sets a new one.
            fragment.binding.recyclerViewAccessList.adapter = null
            retry(fragment)
        }
    }
}

/*
 * Runs a paged footprint questionnaire in which each page is a question fragment and the questions
 * and answers live in an activity-scoped view model. The view model's UI state flow builds the
 * pager when questions load, and can also show a loader or an error with retry. Its navigation
 * flow handles these events: it inserts follow-up questions after the current page, advances the
 * pager, recalculates after the last page, shows errors or opens the breakdown screen. Back
 * presses step the pager back or pop the screen, and can remove conditional questions. Inserts and
 * removals update both the view model's question list and the adapter's fragment list, keeping
 * them in step by position.
 */
package com.fennorio.onboarding.presentation.calculator

import app.onboarding.calculator.QuestionPagerAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import w4.CalculatorPersonalisedQuestionsFragmentArgs
import com.fennorio.core_module.R
import com.fennorio.core_module.databinding.CalculatorPersonalisedQuestionsFragmentBinding
import com.fennorio.core_module.domain.contentful.model.FootprintQuestionDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.animateToPage
import com.fennorio.core_module.presentation.util.extension.hasNextPage
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorEvent
import com.fennorio.onboarding.presentation.calculator.CalculatorQuestionsViewModel.CalculatorUiState
import extensions.navigateTo
import util.ActivityUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger

class CalculatorPersonalisedQuestionsFragment : Fragment(
    R.layout.calculator_personalised_questions_fragment
) {
    private val navArgs: CalculatorPersonalisedQuestionsFragmentArgs by navArgs()

    private lateinit var pagerAdapter: QuestionPagerAdapter

    private val binding by FragmentViewBindingDelegate(this, CalculatorPersonalisedQuestionsFragmentBinding::bind)

    /**
     * Scoped to the activity's ViewModelStore, so the questions and answers survive this
     * fragment's view being recreated and are shared with anything else using that store.
     */
    private val viewModel: CalculatorQuestionsViewModel by createViewModelLazy(
        CalculatorQuestionsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { PersonalisedQuestionsViewModelFactory(this) }
    )

    override fun onResume() {
        super.onResume()
        ActivityUtils.refresh(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the callback is dropped with the view and is not
        // registered twice after the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            onBackPress()
        }

        with(viewModel) {
            uiState.onEach<CalculatorQuestionsViewModel.CalculatorUiState> { uiState ->
                when (uiState) {
                    is CalculatorUiState.Loading -> binding.loadingView.showLoading()
                    is CalculatorUiState.Success -> {
                        // Each Success emission builds a new adapter from the current question
                        // list.
                        setupPager()
                        binding.loadingView.setLoading(true)
                    }
                    is CalculatorUiState.Error -> binding.loadingView.showError(uiState.exception) {
                        // Retry asks the view model to refresh, which drives uiState again.
                        refresh()
                    }
                    else -> {
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            navigationState.onEach<CalculatorEvent> { navigationEvent ->
                binding.loadingView.setLoading(true)
                when (navigationEvent) {
                    is CalculatorEvent.OnNextClicked -> {
                        // Each question is inserted right after the current page, so go backwards to keep their order
                        navigationEvent.relatedQuestions?.reversed()?.forEach {
                            // Example: on page 2 with related questions [A, B], B is inserted at
                            // 3, then A is inserted at 3 and pushes B to 4, giving A, B.
                            it.addQuestion()
                        }
                        binding.pager.apply {
                            // Runs after any inserts, so a newly added follow-up counts as a next
                            // page. With no next page the questionnaire is over and the footprint
                            // is recalculated.
                            if (hasNextPage()) {
                                animateToPage(currentItem + 1, duration = 350L)
                            } else {
                                recalculateWithCountry(
                                    navArgs.isForRecalculate,
                                    navArgs.country
                                )
                            }
                        }
                    }
                    is CalculatorEvent.Error -> {
                        // The dialog's retry repeats the calculation with the same navigation
                        // arguments.
                        showGenericErrorDialog(navigationEvent.error, {
                            viewModel.calculateFootprintForCountry(
                                navArgs.isForRecalculate,
                                navArgs.country
                            )
                        })
                    }
                    is CalculatorEvent.NavigationEventReset -> {
                        binding.loadingView.showLoading()
                    }
                    is CalculatorEvent.OnBackClicked -> onBackPress()
                    is CalculatorEvent.Success -> {
                        // The breakdown destination gets the new result along with the old
                        // footprint, so it can show both.
                        findNavController()
                            .navigateTo(
                                Breakdown(
                                    navArgs.country,
                                    navigationEvent.data,
                                    navArgs.oldFootprintData,
                                    navArgs.isForRecalculate
                                )
                            )
                    }
                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Marking the question as conditional lets onBackPress find it and remove it later. The
     * question and its page go in at the same index, currentItem + 1, so the two lists stay in
     * step.
     */
    private fun FootprintQuestionDomainModel.addQuestion() {
        markConditionalQuestion()
        viewModel.insertQuestion(binding.pager.currentItem + 1, this)
        pagerAdapter.addFragment(
            binding.pager.currentItem + 1,
            CalculatorQuestionFragment.newInstance(
                navArgs.isForRecalculate,
                navArgs.country
            )
        )
    }

    private fun onBackPress() = with(binding) {
        // Saved before the pager is asked to move back, so that later reads of currentItem cannot
        // change it.
        val currentPosition = pager.currentItem

        pager.run {
            if (currentItem > 0) {
                animateToPage(currentItem - 1, duration = 250L)
            } else {
                findNavController().popBackStack()
            }
        }

        val removeQuestions = mutableListOf<FootprintQuestionDomainModel>()
        val removeFragments = mutableListOf<CalculatorQuestionFragment>()

        // Pruning happens only when the question at the pager's current item is required and the
        // one before it is not. In that case every conditional question at or after the saved
        // position is collected.
        if (viewModel.isQuestionRequired(binding.pager.currentItem) &&
            !viewModel.isQuestionRequired(binding.pager.currentItem - 1)
        ) {
            viewModel.questions?.forEachIndexed { index, question ->
                if (index >= currentPosition && question.isConditionalQuestion) {
                    removeQuestions.add(question)
                    viewModel.getQuestionFragment(index)?.let {
                        removeFragments.add(it)
                    }
                }
            }
        }

        // Deletion waits until the walk over viewModel.questions has finished, so the list is not
        // changed while it is being iterated.
        removeQuestions.forEach { question ->
            viewModel.deleteQuestion(question)
        }

        // Only pages that getQuestionFragment returned are removed, so a question with no fragment
        // loses only its view model entry.
        removeFragments.forEach { fragment ->
            pagerAdapter.removeFragment(fragment)
        }
    }

    /**
     * Creates one page per question. Each page gets only the navigation arguments, not its
     * question.
     */
    private fun setupPager() = with(binding) {
        val fragments = arrayListOf<CalculatorQuestionFragment>()
        viewModel.questions?.forEach {
            fragments.add(
                CalculatorQuestionFragment.newInstance(
                    navArgs.isForRecalculate,
                    navArgs.country
                )
            )
        }

        pagerAdapter = QuestionPagerAdapter(
            requireActivity(),
            fragments
        )
        pager.requestTransform()

        try {
            pager.adapter = pagerAdapter
            // The view model keeps the adapter it is given here.
            viewModel.setQuestionnaire(pagerAdapter)
            // Resumes at the page of the last answer. For example, three answers open page index
            // 2.
            pager.setCurrentItem(
                viewModel.answers.size - 1
            )
        } catch (e: Exception) {
            // Any failure while attaching the adapter is logged and then ignored, so the pager
            // stays however far setup got.
            Logger.error(e)
        }
    }
}

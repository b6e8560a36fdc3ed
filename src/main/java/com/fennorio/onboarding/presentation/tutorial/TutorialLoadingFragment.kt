/*
 * Shows a tutorial loading screen that fills a circular goal progress bar in steps as the
 * ViewModel emits timed loading states. The bar starts at 12% of the goal. Each collected state
 * moves it to 25%, 60% or 100%, and 350 ms later swaps the label, explanation and animated icon.
 * The toolbar icon and the finish button, faded in on goal completion, report the end of the
 * tutorial to a CalculatorHost activity.
 */
package com.fennorio.onboarding.presentation.tutorial

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.setHtmlText
import com.fennorio.core_module.presentation.util.extension.setSrcAnimation
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.TutorialLoadingFragmentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.AppNavigator
import navigation.CalculatorHost
import tutorial.TutorialLoadingFragmentArgs
import tutorial.TutorialLoadingState
import util.ActivityUtils

class TutorialLoadingFragment : Fragment(R.layout.tutorial_loading_fragment) {

    private val args by navArgs<TutorialLoadingFragmentArgs>()

    private val navigator: AppNavigator by lazyModuleNavigator()
    private val binding by FragmentViewBindingDelegate(this, TutorialLoadingFragmentBinding::bind)
    private val viewModel by viewModels<TutorialLoadingViewModel> { ViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            button.text = resources.getString(R.string.congratulations_start_using_app_btn)
            toolbar.title.text = resources.getString(R.string.congratulations_info_tutorial_1)
            toolbar.title.setTextColorRes(R.color.primary_700)
            toolbar.navigationIcon.setColorFilter(
                ActivityUtils.getColor(this@TutorialLoadingFragment, R.color.primary_700),
                PorterDuff.Mode.SRC_IN
            )
            // The goal progress starts at 12% of the goal
            val points = (args.goal.toDouble() * 0.12)
            footprintContainer.goalProgress.treeContainer.show()
            // The bar's maximum is the goal itself, so progress is counted in points; for a goal
            // of 50 the start is 6.0 points, shown as "6" after toInt truncation next to "/50".
            footprintContainer.goalProgress.circularProgressBar.setMaxProgress(args.goal.toDouble())
            footprintContainer.goalProgress.circularProgressBar.setProgress(points)
            footprintContainer.goalProgress.maxProgressText.text = "/${args.goal}"
            footprintContainer.goalProgress.progressText.text = "${points.toInt()}"
        }
        with(binding) {
            // This only reports the finish to the host and does not navigate; if the activity is
            // not a CalculatorHost, the click does nothing.
            toolbar.navigationIcon.setOnClickListener { (activity as? CalculatorHost)?.onTutorialFinished() }
            button.setOnClickListener { navigateToNext() }
        }
        initObservers()
        // The sequence starts only while the ViewModel flag is still true. emitLoading clears it,
        // so a view recreated with the same ViewModel, as after rotation, keeps listening without
        // restarting the timers.
        if (viewModel.isDelayFinished()) {
            viewModel.emitLoading()
        }
    }

    /**
     * Ends the tutorial for the host, then goes to the start destination. When fromFriends is set,
     * it instead pops back to navigationProfile, which is kept on the stack, and shows the bar.
     */
    fun navigateToNext() {
        (activity as? CalculatorHost)?.onTutorialFinished()
        if (!args.fromFriends) navigator.navigateToStart() else {
            navigator.navigate(
                invalidateBar = false,
                shouldShowBar = true,
                navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.navigationProfile, false)
                    .build()
            )
        }
    }

    private fun initObservers() {
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed; states
        // only redraw views and never navigate.
        viewModel.getEvents()
            .onEach { event ->
                when (event) {
                    is TutorialLoadingState.GoalCompleted -> {
                        showGoalCompletedState()
                    }
                    is TutorialLoadingState.Collect -> {
                        showCollectLeafState()
                    }
                    is TutorialLoadingState.ThirdLoading -> {
                        showThirdLoadingState()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showGoalCompletedState() {
        with(binding) {
            // Fills the bar to the whole goal, for example 80 of 80, and fades in the button that
            // calls navigateToNext.
            val points = args.goal.toDouble()
            footprintContainer.goalProgress.circularProgressBar.setProgress(points)
            footprintContainer.goalProgress.progressText.text = "${points.toInt()}"
            updateViewAfterDelay(
                icon = R.drawable.ic_character_len_reading_info,
                header = resources.getString(R.string.tutorial_label_goalCompleted),
                title = resources.getString(R.string.tutorial_label_fourthLoadingPageText)
            )
            button.fadeIn()
        }
    }

    private fun showCollectLeafState() {
        with(binding) {
            // A quarter of the goal, for example 200 * 0.25 = 50.0 shown as "50". The number
            // updates at once, while the texts follow after the short delay.
            val points = args.goal.toDouble() * 0.25
            footprintContainer.goalProgress.circularProgressBar.setProgress(points, isMiddleStep = true)
            footprintContainer.goalProgress.progressText.text = "${points.toInt()}"
            updateViewAfterDelay(
                icon = R.drawable.ic_character_len_glasses_reading_info,
                header = resources.getString(R.string.tutorial_label_collectLeaf),
                title = resources.getString(R.string.tutorial_label_secondLoadingPageText)
            )
        }
    }

    private fun showThirdLoadingState() {
        with(binding) {
            // 60% of the goal, for example 35 * 0.6 = 21.0 shown as "21". The header reuses the
            // collect-leaf label, and only the explanation and icon differ.
            val points = args.goal.toDouble() * 0.6
            footprintContainer.goalProgress.circularProgressBar.setProgress(points, isMiddleStep = true)
            footprintContainer.goalProgress.progressText.text = "${points.toInt()}"
            updateViewAfterDelay(
                icon = R.drawable.ic_character_len_spannerwrench_reading_info,
                header = resources.getString(R.string.tutorial_label_collectLeaf),
                title = resources.getString(R.string.tutorial_label_thirdLoadingPageText)
            )
        }
    }

    /**
     * Waits DELAY_BETWEEN (350 ms) so the text and icon change trails the progress update made
     * just before the call.
     */
    private fun updateViewAfterDelay(
        @DrawableRes icon: Int,
        header: String,
        title: String
    ) = with(binding) {
        lifecycleScope.launch {
            delay(TutorialLoadingViewModel.DELAY_BETWEEN)
            footprintContainer.label.text = header
            explanation.setHtmlText(title)
            // The icon parameter shadows the binding's icon view, so the receiver must be named
            // explicitly.
            this@with.icon.setSrcAnimation(icon)
        }
    }
}

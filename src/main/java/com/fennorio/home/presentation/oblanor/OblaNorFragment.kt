/*
 * Drives the home screen. It collects flows from the activity-scoped HomeViewModel and the
 * fragment-scoped QuickRegistrationViewModel, and turns each emitted value into view changes,
 * navigation or dialogs. onViewCreated configures the views first, then starts collectors tied to
 * the view lifecycle, then attaches click listeners. Success states for signed-in and anonymous
 * users rewrite constraints on contentLayout, set list adapters, and bind the footprint, project
 * category and numbers sections. The tutorial runs as three steps chained by click listeners
 * (showTutorial, showSupportedProjectsTooltip, finishTutorial), and the popup flow can chain a
 * bonus dialog into a second bonus dialog and then into a footprint update dialog.
 */
package com.fennorio.home.presentation.oblanor

import app.oblanor.OblaNorDiscoverAdapter
import app.oblanor.ProjectCategoriesAdapter
import adapter.TakeActionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.fennorio.core_module.core.analytics.OblaNor
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.Auth0Util
import com.fennorio.core_module.domain.auth0.navigateToAuth0Page
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.fadeOut
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel
import com.fennorio.home.R
import app.binding.MainScreenBinding
import com.fennorio.home.databinding.ReferralButtonRowBinding
import com.fennorio.home.domain.user.usecase.UserHomeUseCase
import com.fennorio.home.presentation.oblanor.detail.HomeViewModelFactory
import com.fennorio.onboarding.presentation.onboarding.carousel.CoreViewModelFactory
import app.ui.SpacingItemDecoration
import discover.DiscoverData
import com.bumptech.glide.Glide
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oblanor.ui.ContentState
import oblanor.ui.ImpactLoadState
import oblanor.ui.HomeDataResult
import oblanor.ui.PictureState
import oblanor.ui.PopupState
import navigation.AppNavigator
import section.LetsTalkNumbersSection
import util.ActivityUtils
import timber.log.Timber

/**
 * The layout id is passed to the Fragment constructor, so the view is inflated before
 * onViewCreated and binding can read it there.
 */
class OblaNorFragment : Fragment(R.layout.impact_fragment) {

    companion object {
        /**
         * Raises whichever tutorial card is currently highlighted above its siblings; NO_ELEVATION
         * lowers the settings card again when the highlight moves on in
         * showSupportedProjectsTooltip.
         */
        private val TOOLTIP_ELEVATION = ActivityUtils.dp(10)
        private val NO_ELEVATION = ActivityUtils.dp(0)
    }

    /**
     * Read from collectors launched in viewLifecycleOwner.lifecycleScope and from view listeners,
     * so most reads happen while a view exists.
     */
    private val binding by FragmentViewBindingDelegate(this, MainScreenBinding::bind)
    private val navigator by lazyModuleNavigator<AppNavigator>()
    /**
     * Created once per fragment instance, so it survives view recreation. Each success state
     * reattaches its adapter to gridList and replaces its content with submit or clear.
     */
    private val numbersSection = LetsTalkNumbersSection()

    // The home view model is scoped to the activity.
    private val homeViewModel by activityViewModels<HomeViewModel> { HomeViewModelFactory() }
    /**
     * Scoped to this fragment, unlike homeViewModel, so registration state lasts no longer than
     * this screen.
     */
    private val authViewModel by viewModels<QuickRegistrationViewModel> { CoreViewModelFactory() }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the status bar is hidden again after returning from another
        // screen; the let skips the call when the fragment has no activity.
        activity?.let { ActivityUtils.hideStatusBar(it) }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the tutorial state is re-queried each time the fragment
        // becomes visible; results arrive through tutorialState, which initObservers collects.
        homeViewModel.observeTutorialState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews comes first so that layout managers, snap helpers and decorations are in place
        // before any collector sets an adapter.
        initViews()
        initObservers()
        observeRegistrationActions()
        initListeners()
    }

    /**
     * Every collector here is launched in viewLifecycleOwner.lifecycleScope, so it stops when the
     * view is destroyed and starts again with the next view; nothing needs to be unsubscribed by
     * hand.
     */
    private fun initObservers() {
        // --- Home UI State ---
        homeViewModel.uiState
            .onEach { state ->
                when (state) {
                    is HomeDataResult.HomeDataSuccess -> handleSuccessState(state)
                    is HomeDataResult.AnonymousHomeDataSuccess -> handleAnonymousSuccessState(state)
                    is HomeDataResult.HomeDataEmpty -> showLoading()
                    is HomeDataResult.HomeDataError -> handleFullPageErrorState(state)
                    is HomeDataResult.HomeDataLoading -> handleLoadingState()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // --- Navigation events ---
        homeViewModel.eventsFlow.onEach { event ->
            when (event) {
                is HomeViewModel.HomeViewEvent.VellaTiaCard -> navigator.navigateToVellaTia(null)
                is HomeViewModel.HomeViewEvent.EmptyFootprintCard -> navigator.navigateToCalculator(
                    view,
                    R.id.calculator_graph
                )
                is HomeViewModel.HomeViewEvent.MyFootprint -> ActivityUtils.navigateSafely(
                    findNavController(),
                    ActionOnlyNavDirections(R.id.action_back_to_scanner)
                )
                is HomeViewModel.HomeViewEvent.MyLeafPoints -> navigator.navigateToMyLeafPoints(
                    null,
                    event.footprintData,
                    event.monthlyBalance,
                    event.yearlyBalance
                )
                is HomeViewModel.HomeViewEvent.OffsetPlans -> navigator.navigateToOffsetPlans(null)
                is HomeViewModel.HomeViewEvent.RegistrationReferralCode ->
                    navigator.navigateToReferralCode(false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // --- Profile Image ---
        homeViewModel.profileImageState.onEach { state ->
            if (state is PictureState.PictureSuccess) {
                // Only a success state with a non-null picture and profilePicture loads into
                // avatarView. Other emissions leave the current image, which for anonymous users
                // is the placeholder set in handleAnonymousSuccessState.
                state.picture
                    ?.profilePicture
                    ?.let { image ->
                        Glide.with(this@OblaNorFragment).load(image).into(binding.avatarView)
                    }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // --- Tutorial section visibility ---
        homeViewModel.tutorialState.onEach { tutorialState ->
            when (tutorialState) {
                is ContentState.ContentLoading -> Unit
                is ContentState.ContentIdle -> {
                    // The tutorial card is hidden before the colors are recomputed, because
                    // updateTutorialTextColors reads this card's visibility.
                    binding.detailBinding.root.setVisibilityOf(View.GONE)
                    updateTutorialTextColors()
                }
                is ContentState.ContentEmpty -> {
                    // Shows the tutorial card and moves bottom_divider below deeplink_card so the
                    // card has room above it.
                    binding.detailBinding.root.show()
                    applyTutorialConstraints()
                    updateTutorialTextColors()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // --- Popups from ViewModel ---
        homeViewModel.bottomBarFlow.onEach { popup ->
            when (popup) {
                is PopupState.WelcomePopupState -> if (popup.canShowWelcomePopup) {
                    // Each emission with the flag set shows a new dialog instance under the same
                    // tag.
                    WelcomePopupDialogFragment().show(childFragmentManager, "WelcomePopupDialogFragmentTag")
                }
                is PopupState.RecalculationPopupState -> showTakeActionPopup(popup, false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Reacts to one-off effects and to the UI state of the registration flow started from the
     * anonymous header.
     */
    private fun observeRegistrationActions() {
        // Email verification takes the email, user id and registration flag straight from the
        // effect; Completed needs no action on this screen.
        authViewModel.events.onEach { action ->
            when (action) {
                is QuickRegistrationViewModel.Effect.AuthenticationState -> navigateToAuth0(action)
                is QuickRegistrationViewModel.Effect.RequireEmailVerification ->
                    navigator.navigateToEmailVerification(action.email, action.userId, action.isFromRegistration)
                is QuickRegistrationViewModel.Effect.Completed -> Unit
                // Without a known country the guest calculates a footprint first.
                is QuickRegistrationViewModel.Effect.Reset -> navigateToFootprintCalculator()
                is QuickRegistrationViewModel.Effect.ErrorEffect -> showGenericErrorDialog(action.error)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Idle needs no handling here, because errors come as ErrorEffect on the events flow and
        // show the dialog.
        authViewModel.state.onEach {
            // Ready and Dismissed both reveal content, and Loading covers the page with the
            // overlay loader.
            when (it) {
                is QuickRegistrationViewModel.UiState.Ready,
                is QuickRegistrationViewModel.UiState.Dismissed -> binding.overlayView.showContent(true)
                is QuickRegistrationViewModel.UiState.Idle -> Unit
                is QuickRegistrationViewModel.UiState.Loading -> showLoading()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    // --- UI click listeners ---
    private fun initListeners() {
        // Listeners are attached after the collectors, so a click cannot reach the view model
        // before the observers are running.
        binding.apply {
            refreshLayout.setOnRefreshListener { homeViewModel.reloadUserData() }
            toolbarBinding.root.setOnClickListener { homeViewModel.onMyFootprintClicked() }
            // bindFootprintSection sets isChecked in code, which also fires this listener; the
            // isPressed check forwards only changes made by the user's touch.
            settingsBinding.switchView.setOnCheckedChangeListener { button, isChecked ->
                if (button.isPressed) {
                    // The negated value is sent to match the inversion applied when
                    // bindFootprintSection sets the switch.
                    homeViewModel.onShareAnonymousMetricToggled(!isChecked)
                }
            }
            detailBinding.footerView.setOnClickListener { showTutorial() }
            // Skipping the tutorial hides its card, marks it not visible in the view model, and
            // briefly shows the footer hint.
            detailBinding.iconView.setOnClickListener {
                homeViewModel.logEvent(TakeAction.SkipTheTutorial)
                homeViewModel.setTutorialVisible(false)
                detailBinding.root.setVisibilityOf(View.GONE)
                footerBinding.root.fadeIn()
                // launchWhenStarted uses the fragment's lifecycleScope, so the 3000 ms wait pauses
                // while the fragment is stopped and the fade-out runs only once it is started
                // again.
                lifecycleScope.launchWhenStarted {
                    try {
                        delay(3000L)
                        footerBinding.root.fadeOut()
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }

    // --- Tutorial ---
    private fun showTutorial() {
        // First tutorial step: it highlights the header card, scrolls to the settings card and
        // locks scrolling. The next step starts only when the header value text is tapped.
        homeViewModel.logEvent(TakeAction.ViewTheTutorial)
        binding.apply {
            applyTutorialConstraints()
            // Puts the bottom bar into the idle state for the whole tutorial; finishTutorial
            // switches it back to ready.
            homeViewModel.emitHomeBottomBarState(ImpactLoadState.ImpactLoadStateIdle)
            dividerView.show()
            ViewCompat.setElevation(headerBinding.root, TOOLTIP_ELEVATION)
            // The scroll waits for the fade-in to end, then moves over 600 ms to 100 above the
            // settings card's top. For example, a top of 700 scrolls to y 600.
            headerBinding.root.fadeIn(onEnd = {
                scrollContainer.smoothScrollTo(0, settingsBinding.root.top - 100, 600)
            })
            settingsBinding.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_dark))
            settingsBinding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_dark))
            settingsBinding.switchView.setButtonDrawable(R.drawable.checkbox_default_selector)
            // Consumes touches so the page can't be scrolled during the tutorial.
            scrollContainer.setOnTouchListener { _, _ -> true }
            // Tapping the header value text moves the tutorial to its second step.
            headerBinding.valueText.setOnClickListener { showSupportedProjectsTooltip() }
        }
    }

    /**
     * Second tutorial step: it swaps the header card for the search card and changes its label to
     * the finish text. A tap on that label ends the tutorial.
     */
    private fun showSupportedProjectsTooltip() {
        binding.apply {
            headerBinding.root.fadeOut()
            ViewCompat.setElevation(settingsBinding.root, NO_ELEVATION)
            ViewCompat.setElevation(searchBinding.root, TOOLTIP_ELEVATION)
            ViewCompat.setElevation(featureList, TOOLTIP_ELEVATION)
            searchBinding.iconView.show()
            searchBinding.valueText.text = resources.getString(R.string.tutorial_finish)
            searchBinding.root.fadeIn()
            // For example, if featureList.top is 1200 and ActivityUtils.dp(100) returns 262.5,
            // toInt truncates to 262 and the scroll goes to y 938.
            scrollContainer.smoothScrollTo(0, featureList.top - ActivityUtils.dp(100).toInt(), 600)
            searchBinding.valueText.setOnClickListener { finishTutorial() }
        }
    }

    /**
     * Undoes the lock and highlight from showTutorial: the divider and search card are hidden, the
     * touch listener stops consuming events, the bottom bar returns to ready, and the page scrolls
     * back to the top.
     */
    private fun finishTutorial() {
        binding.apply {
            dividerView.setVisibilityOf(View.GONE)
            searchBinding.root.setVisibilityOf(View.GONE)
            // Returning false lets touches reach scrollContainer again, so scrolling works once
            // more.
            scrollContainer.setOnTouchListener { _, _ -> false }
            homeViewModel.emitHomeBottomBarState(ImpactLoadState.ImpactLoadStateReady)
            homeViewModel.setTutorialVisible(false)
            scrollContainer.smoothScrollTo(0, 0, 600)
        }
    }

    // --- Auth navigation ---
    private fun navigateToAuth0(events: QuickRegistrationViewModel.Effect.AuthenticationState) {
        // The sign-in result goes back to authViewModel together with the original effect.
        // Cancellation and errors are passed to the matching view model handlers.
        navigateToAuth0Page(
            authType = events.authenticationType,
            onResult = { credentials ->
                authViewModel.handleAuth0Event(
                    QuickRegistrationViewModel.Action.FromRequestCredentialsAction(credentials, events),
                    false
                )
            },
            onCancel = authViewModel::handleAuth0Cancellation,
            onError = authViewModel::handleAuth0Error
        )
    }

    /**
     * Starts the calculator as a registration with no user id yet.
     */
    private fun navigateToFootprintCalculator() {
        navigator.navigateToFootprintCalculator(
            authenticationType = Auth0Util.AuthenticationType.Registration,
            userId = null,
            isFromRegistration = true
        )
    }

    // --- Constraint adjustments ---
    private fun applyDefaultConstraints() {
        // Each apply function clones the current constraints of contentLayout, so only the
        // connections named in it change and any earlier connections stay in place. applyTo writes
        // the result back to the layout.
        binding.apply {
            val set = ConstraintSet().apply {
                clone(contentLayout)
                connect(R.id.secondary_list, ConstraintSet.TOP, R.id.tutorial_label, ConstraintSet.BOTTOM, 0)
            }
            set.applyTo(contentLayout)
        }
    }

    /**
     * Places scan_receipt_tab_title and tutorial_label below bottom_divider with a margin from
     * ActivityUtils.dp(16).
     */
    private fun applyFootprintConstraints() {
        binding.apply {
            val set = ConstraintSet().apply {
                clone(contentLayout)
                connect(R.id.scan_receipt_tab_title, ConstraintSet.TOP, R.id.bottom_divider, ConstraintSet.BOTTOM, ActivityUtils.dp(16).toInt())
                connect(R.id.tutorial_label, ConstraintSet.TOP, R.id.bottom_divider, ConstraintSet.BOTTOM, ActivityUtils.dp(16).toInt())
            }
            set.applyTo(contentLayout)
        }
    }

    /**
     * Places bottom_divider below deeplink_card; handleSuccessState calls this last in its
     * non-subscribed branch, so this connection wins there.
     */
    private fun applyTutorialConstraints() {
        binding.apply {
            val set = ConstraintSet().apply {
                clone(contentLayout)
                connect(R.id.bottom_divider, ConstraintSet.TOP, R.id.deeplink_card, ConstraintSet.BOTTOM, ActivityUtils.dp(8).toInt())
            }
            set.applyTo(contentLayout)
        }
    }

    /**
     * Places deeplink_card below tabs with a margin from ActivityUtils.dp(32).
     */
    private fun applyTutorialHiddenConstraints() {
        binding.apply {
            val set = ConstraintSet().apply {
                clone(contentLayout)
                connect(R.id.deeplink_card, ConstraintSet.TOP, R.id.tabs, ConstraintSet.BOTTOM, ActivityUtils.dp(32).toInt())
            }
            set.applyTo(contentLayout)
        }
    }

    // --- Header text color adjustments ---
    private fun updateTutorialTextColors() {
        // Does nothing while dividerView is visible, which only happens between showTutorial and
        // finishTutorial, so tutorial colors are not overwritten during the tutorial.
        binding.apply {
            if (dividerView.visibility != View.VISIBLE) {
                // Dark green is used only when both the tutorial card and the take-action list are
                // absent. For example, a subscribed user gets a null secondaryList adapter, and
                // ContentIdle hides the card, so this branch applies.
                if (detailBinding.root.visibility != View.VISIBLE && secondaryList.adapter == null) {
                    footerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_dark))
                    settingsBinding.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_dark))
                    settingsBinding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.green_dark))
                    settingsBinding.switchView.setButtonDrawable(R.drawable.checkbox_default_selector)
                } else {
                    footerText.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    settingsBinding.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.offWhite))
                    settingsBinding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.offWhite))
                    settingsBinding.switchView.setButtonDrawable(R.drawable.checkbox_selected_selector)
                }
            }
        }
    }

    // --- Dialogs / popups ---
    private fun showFootprintUpdatePopup(version: Int?) {
        // getAndSet makes this an atomic one-time gate: the first call flips the flag to true and
        // continues, and later calls return at once while it stays true. This fragment only ever
        // sets the flag.
        if (homeViewModel.dataLoading.getAndSet(true)) return

        val footprintUpdateDialogViewBinding =
            ReferralButtonRowBinding.inflate(LayoutInflater.from(context))
        footprintUpdateDialogViewBinding.title.setText(R.string.update_footprint_popup_title)
        footprintUpdateDialogViewBinding.message.setText(R.string.update_footprint_popup_message)
        footprintUpdateDialogViewBinding.confirm.setText(R.string.recalculate_footprint)
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle).apply {
            setView(footprintUpdateDialogViewBinding.root)
        }
        val dialog = builder.create()

        footprintUpdateDialogViewBinding.confirm.setOnClickListener {
            onFootprintUpdateAccepted(dialog)
        }

        // Runs on every dismissal, whether the dialog is closed by the confirm button or
        // cancelled, and saves the version that was passed in, which may be null.
        dialog.setOnDismissListener {
            homeViewModel.logEvent(OblaNor.UpdateMyFootprintPopUpDeclined)
            homeViewModel.saveCachedBalance(version)
        }

        dialog.show()
    }

    /**
     * Builds the country footprint from cached user data and opens recalculation; without a user
     * footprint it shows the generic error instead.
     */
    private fun onFootprintUpdateAccepted(dialog: AlertDialog) {
        homeViewModel.logEvent(OblaNor.UpdateMyFootprintPopUpAccepted)
        if (homeViewModel.userHomeState.userFootprint != null) {
            dialog.dismiss()
            // Missing country, code or currency become empty strings, and missing country
            // footprints become BigDecimal.ZERO, so the model is always built.
            homeViewModel.userHomeState.userFootprint?.let { footprintData ->
                val footprintByCountry = FootprintByCountryDomainModel(
                    homeViewModel.userHomeState.userData?.country ?: "",
                    homeViewModel.userHomeState.userData?.countryCode ?: "",
                    homeViewModel.userHomeState.userData?.currency ?: "",
                    footprintData.countryAnnualFootprint ?: BigDecimal.ZERO,
                    footprintData.countryMonthlyFootprint ?: BigDecimal.ZERO
                )
                navigator.navigateToRecalculateFootprint(
                    footprintData,
                    footprintByCountry,
                    homeViewModel.userHomeState.userData?.countryCode ?: ""
                )
            }
        } else {
            dialog.dismiss()
            showGenericErrorDialog(SomethingWentWrong())
        }
    }

    /**
     * Decides which popup to show, in branch order, for a recalculation state. A user counts as
     * logged in when privacySettings is non-null.
     */
    private fun showTakeActionPopup(
        popupState: PopupState.RecalculationPopupState,
        showFootprintMessage: Boolean
    ) {
        val isLoggedIn = homeViewModel.userHomeState.privacySettings != null
        val showReferral =
            popupState.activationBonus != null && !homeViewModel.shouldShowPopup() && isLoggedIn
        val showActivation =
            popupState.referralBonus != null && !homeViewModel.isOnboardingDone() && isLoggedIn

        // Example: activationBonus 50, shouldShowPopup false, logged in, referralBonus null and
        // canShowRecalculation true. The first branch shows a dialog titled 50; dismissing it
        // re-enters with showFootprintMessage true, showActivation is false, so the last branch
        // opens the footprint update popup.
        when {
            showReferral && !showFootprintMessage -> {
                val activationAmount = popupState.activationBonus
                // Only changes the confirm button text; the button itself just dismisses, and the
                // follow-up popup is chosen by the recursive call.
                val shouldShowFootprint = showActivation || popupState.canShowRecalculation

                val dialogViewBinding =
                    ReferralButtonRowBinding.inflate(layoutInflater)
                val builder =
                    AlertDialog.Builder(requireContext(), R.style.AlertDialogRecalculationFootprint).apply {
                        setView(dialogViewBinding.root)
                    }
                val dialog = builder.create()

                // The window exists after create, so the animation style is set between create and
                // show.
                dialog.window?.attributes?.windowAnimations =
                    R.style.AlertDialogRecalculatorFootprintAnimation

                dialogViewBinding.title.text = activationAmount?.toString()
                dialogViewBinding.message.text =
                    resources.getString(R.string.my_impact_activation_blues, activationAmount?.toString())

                dialogViewBinding.confirm.setOnClickListener { dialog.dismiss() }

                dialogViewBinding.confirm.text = if (shouldShowFootprint) {
                    resources.getString(R.string.recalculate_footprint)
                } else {
                    resources.getString(R.string.btn_continue)
                }

                // The popup is marked shown before re-entering. Passing true blocks the first
                // branch on the second pass, so the recursion runs at most one level deep.
                dialog.setOnDismissListener {
                    homeViewModel.setPopupShown(true)
                    showTakeActionPopup(popupState, true)
                }

                dialog.show()
            }

            showActivation -> {
                val bonus = popupState.referralBonus
                val dialogViewBinding =
                    ReferralButtonRowBinding.inflate(LayoutInflater.from(context))
                val builder =
                    AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle).apply {
                        setView(dialogViewBinding.root)
                    }
                val dialog = builder.create()

                dialog.window?.attributes?.windowAnimations =
                    R.style.AlertDialogRecalculatorFootprintAnimation

                dialogViewBinding.title.text = bonus?.toString()

                dialogViewBinding.message.text =
                    resources.getString(R.string.my_impact_referral_bonus, bonus?.toString())

                dialogViewBinding.confirm.setOnClickListener { dialog.dismiss() }
                // Onboarding is marked complete on any dismissal; the footprint update popup
                // follows only if recalculation is allowed.
                dialog.setOnDismissListener {
                    homeViewModel.setOnboardingComplete()
                    if (popupState.canShowRecalculation) {
                        showFootprintUpdatePopup(popupState.latestCalculatorVersion)
                    }
                }

                dialog.show()
            }

            // Reached when neither bonus dialog applies; it goes straight to the footprint update
            // popup, which still has its own one-time gate.
            popupState.canShowRecalculation && isLoggedIn -> {
                showFootprintUpdatePopup(popupState.latestCalculatorVersion)
            }
        }
    }

    // --- Loading and error states ---
    private fun handleLoadingState() {
        // An adapter on primaryList means content was already shown, so a refresh keeps it visible
        // instead of covering it with the full-page loader.
        if (binding.primaryList.adapter == null) {
            binding.overlayView.showLoading()
        } else {
            binding.overlayView.showContent(true)
        }
    }

    private fun showLoading() {
        binding.overlayView.showLoading()
    }

    private fun handleFullPageErrorState(errorState: HomeDataResult.HomeDataError) {
        binding.apply {
            // Posting defers the change until the view's queued work has run; it clears the
            // pull-to-refresh spinner even though the page now shows an error.
            root.post { refreshLayout.isRefreshing = false }
            // The overlay's retry calls reloadUserData, the same call the pull-to-refresh gesture
            // makes.
            overlayView.showError(errorState.error, homeViewModel::reloadUserData)
        }
    }

    private fun handleOblaNorTakeActionAdapterClick(position: Int) {
        // Positions other than 0 and 1 are ignored.
        when (position) {
            0 -> homeViewModel.onOblaNorTakeAction()
            1 -> homeViewModel.onOblaNorTakeActionVellaTia()
        }
    }

    // --- Success states ---
    private fun handleSuccessState(homeState: HomeDataResult.HomeDataSuccess) {
        // Default constraints are applied first; then the branch picks a layout based on whether
        // the user has any subscription.
        binding.apply {
            applyDefaultConstraints()
            // A non-null first subscription removes the take-action list and anchors both titles
            // below deeplink_card with a dp(32) margin. Otherwise the list is shown, and the three
            // apply functions run in order, so applyTutorialConstraints is the last to set
            // bottom_divider.
            if (homeState.homeData.userData?.subscriptions?.firstOrNull() != null) {
                secondaryList.adapter = null
                applyTutorialHiddenConstraints()
                val set = ConstraintSet().apply {
                    clone(contentLayout)
                    connect(R.id.scan_receipt_tab_title, ConstraintSet.TOP, R.id.deeplink_card, ConstraintSet.BOTTOM, ActivityUtils.dp(32).toInt())
                    connect(R.id.tutorial_label, ConstraintSet.TOP, R.id.deeplink_card, ConstraintSet.BOTTOM, ActivityUtils.dp(32).toInt())
                }
                set.applyTo(contentLayout)
            } else {
                secondaryList.adapter = TakeActionAdapter(::handleOblaNorTakeActionAdapterClick)
                applyFootprintConstraints()
                applyTutorialHiddenConstraints()
                applyTutorialConstraints()
            }

            root.post { refreshLayout.isRefreshing = false }
            gridList.adapter = numbersSection.adapter
            titleText.text = homeState.homeData.userData?.nickname
            avatarView.setOnClickListener { navigator.navigateToProfile(null) }

            // bindFootprintSection uses the emitted state, while the two section functions that
            // follow read homeViewModel.userHomeState, so they show whatever the view model holds
            // at that moment.
            bindFootprintSection(homeState.homeData, homeState.discover)
            showProjectCategorySection()
            showLetsTalkNumbersSection()

            // Posted so the scroll to the first card happens after the new adapter set by
            // bindFootprintSection has laid out.
            root.post { primaryList.scrollToPosition(0) }
            overlayView.showContent(true)
        }
    }

    /**
     * Anonymous variant: the header invites login and registration, and project categories and
     * numbers are shown with zero leaf points.
     */
    private fun handleAnonymousSuccessState(anonymousHomeState: HomeDataResult.AnonymousHomeDataSuccess) {
        binding.apply {
            applyDefaultConstraints()
            applyFootprintConstraints()
            applyTutorialHiddenConstraints()
            applyTutorialConstraints()

            // The take-action list appears only when the anonymous user already has a calculated
            // footprint.
            secondaryList.adapter = if (anonymousHomeState.homeData.userFootprint != null) {
                TakeActionAdapter(::handleOblaNorTakeActionAdapterClick)
            } else {
                null
            }

            root.post { refreshLayout.isRefreshing = false }
            gridList.adapter = numbersSection.adapter
            avatarView.setImageResource(R.drawable.ic_profile_placeholder)
            titleText.setText(R.string.new_user_welcome)
            avatarView.setOnClickListener { authViewModel.login() }
            subtitleText.visibility = View.VISIBLE
            subtitleText.setOnClickListener { authViewModel.register() }

            bindFootprintSection(anonymousHomeState.homeData, anonymousHomeState.discover)

            val categories = anonymousHomeState.homeData.content
            if (!categories.isNullOrEmpty()) {
                featureList.show()
            } else {
                featureList.hide()
            }
            if (!categories.isNullOrEmpty()) {
                // Leaf points of 0 are passed, since an anonymous user has no statements.
                featureList.adapter = ProjectCategoriesAdapter(categories, { category ->
                    homeViewModel.onProjectCategoryClicked(category.title)
                    ActivityUtils.navigateSafely(findNavController(), ShowStrategyPageAction(category))
                }, 0)
            }

            val numbers = anonymousHomeState.homeData.letsTalkNumber
            if (!numbers.isNullOrEmpty()) {
                // A leaf-point total of 0.0 is passed for the same reason as the categories above.
                numbersSection.submit(numbers, 0.0) {
                    homeViewModel.logEvent(OblaNor.LetsTalkNumbersTileClick)
                }
            } else {
                numbersSection.clear()
            }

            root.post { primaryList.scrollToPosition(0) }
            overlayView.showContent(true)
        }
    }

    /**
     * Uses the yearly or monthly statement total depending on the annual view. toInt truncates, so
     * a fractional total such as 1234.9 becomes 1234.
     */
    private fun showProjectCategorySection() {
        binding.apply {
            val homeData = homeViewModel.userHomeState
            val leafPoints = if (homeViewModel.isAnnualView()) {
                homeData.userData?.statements?.yearlyStatement?.totalPointsAccumulated?.toInt()
            } else {
                homeData.userData?.statements?.monthlyStatement?.totalPointsAccumulated?.toInt()
            }
            val categories = homeData.content
            // The section shows only when there are categories and a points total; if either is
            // missing it is hidden and the old adapter stays attached but unseen.
            if (!categories.isNullOrEmpty() && leafPoints != null) {
                featureList.show()
            } else {
                featureList.hide()
            }
            if (!categories.isNullOrEmpty() && leafPoints != null) {
                featureList.adapter = ProjectCategoriesAdapter(categories, { category ->
                    homeViewModel.onProjectCategoryClicked(category.title)
                    ActivityUtils.navigateSafely(findNavController(), ShowStrategyPageAction(category))
                }, leafPoints)
            }
        }
    }

    /**
     * Takes its points the same way as showProjectCategorySection; if either the points or the
     * numbers are missing, the section is cleared rather than hidden.
     */
    private fun showLetsTalkNumbersSection() {
        val homeData = homeViewModel.userHomeState
        val leafPoints = if (homeViewModel.isAnnualView()) {
            homeData.userData?.statements?.yearlyStatement?.totalPointsAccumulated?.toInt()
        } else {
            homeData.userData?.statements?.monthlyStatement?.totalPointsAccumulated?.toInt()
        }
        val numbers = homeData.letsTalkNumber
        if (leafPoints != null && !numbers.isNullOrEmpty()) {
            numbersSection.submit(numbers, leafPoints.toDouble()) {
                homeViewModel.logEvent(OblaNor.LetsTalkNumbersTileClick)
            }
        } else {
            numbersSection.clear()
        }
    }

    /**
     * Builds a new discover adapter on every call and sets up the settings card and footer text
     * depending on whether the user has a footprint.
     */
    private fun bindFootprintSection(
        homeData: UserHomeUseCase.HomeData,
        footprintOverview: DiscoverData
    ) {
        binding.apply {
            primaryList.adapter = OblaNorDiscoverAdapter(footprintOverview.cards, homeViewModel)
            if (homeData.userFootprint == null) {
                // INVISIBLE rather than GONE keeps the settings card's space, so the views
                // anchored around it do not move.
                settingsBinding.root.visibility = View.INVISIBLE
                footerText.setText(R.string.my_impact_footprint_prompt_desc)
            } else {
                settingsBinding.root.visibility = View.VISIBLE
                // The toggle stores the inverse of the checked state, so the stored flag is shown inverted.
                settingsBinding.switchView.isChecked = !homeViewModel.isFootprintSettings()
                footerText.setText(
                    if (footprintOverview.showFootprintMessage) R.string.my_impact_tutorial_text1 else R.string.my_impact_SHARE_ANONYMOUS_METRIC
                )
            }
        }

        // Colors are recomputed after visibilities and the take-action adapter are set, because
        // updateTutorialTextColors reads both.
        updateTutorialTextColors()
    }

    /**
     * Runs once per view creation, so the item decorations added here do not pile up across
     * repeated success states.
     */
    private fun initViews() {
        binding.apply {
            gridList.layoutManager = LinearLayoutManager(gridList.context)
            // Nested scrolling is turned off on the vertical lists so they move with
            // scrollContainer instead of scrolling on their own.
            gridList.isNestedScrollingEnabled = false

            featureList.layoutManager = LinearLayoutManager(featureList.context)
            featureList.isNestedScrollingEnabled = false

            headerBinding.labelText.text = resources.getString(R.string.discover_label)
            searchBinding.labelText.text = resources.getString(R.string.my_impact_label)
            footerBinding.firstText.text = resources.getString(R.string.my_impact_my_footprint_and_leaf_points)
            footerBinding.secondText.text = resources.getString(R.string.my_impact_discover_our_actions)

            // A snap helper on each horizontal list settles the nearest card into place after a
            // scroll.
            LinearSnapHelper().attachToRecyclerView(primaryList)
            primaryList.addItemDecoration(SpacingItemDecoration())

            LinearSnapHelper().attachToRecyclerView(secondaryList)
            secondaryList.addItemDecoration(SpacingItemDecoration())

            ActivityUtils.disableFling(scrollContainer)
        }
    }

}

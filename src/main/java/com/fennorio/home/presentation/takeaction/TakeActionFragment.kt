/*
 * Runs the take-action screen by joining the shared home state of the activity-scoped
 * HomeViewModel with this screen's own TakeActionViewModel. The combined flow chooses between a
 * loading, an error or a success render. A second flow of navigation events handles the results of
 * saving votes, creating payments and opening subscription management. On success the screen shows
 * one of two layouts. Users with a subscription get its details in the toolbar card. Users without
 * one get a horizontally snapping slider of offset plans, built from homeViewModel.userHomeState.
 * Vote rows hand their spinner callbacks to loadingNotifiers, keyed by vote id, so that later save
 * results can stop or restart the right spinner.
 */
package com.fennorio.home.presentation.takeaction

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.scrollToPositionSnapped
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.databinding.TakeActionFragmentBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.takeaction.adapter.UserVotesSectionAdapter
import di.AbstractFactory
import app.takeaction.ui.TakeActionNavigationState as TakeActionEvent
import app.takeaction.ui.TakeActionUiState
import app.util2.NumberFormatter
import imageloading.loadProfileImage
import oblanor.ui.HomeDataResult
import oblanor.ui.PictureState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import navigator.AppNavigator
import app.offset.ui.OffsetPlanAdapter
import util.ActivityUtils
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

class TakeActionFragment : Fragment(R.layout.take_action_fragment) {
    private val binding by FragmentViewBindingDelegate(this, TakeActionFragmentBinding::bind)

    private val navigator: AppNavigator by lazyModuleNavigator()

    /**
     * Maps a vote id to the spinner callback of the row that was clicked. setupAdapter clears the
     * map each time it builds a new adapter, so callbacks from discarded rows are dropped and
     * later lookups for them return null.
     */
    private val loadingNotifiers = ConcurrentHashMap<String, (Boolean) -> Unit>()

    @Inject
    lateinit var abstractFactory: AbstractFactory

    /**
     * Replaced on each setupAdapter call and fed refreshed vote lists by updateVote. It stays null
     * until viewModel.votes is non-null at least once.
     */
    private var adapter: UserVotesSectionAdapter? = null

    /**
     * Assigned only in renderState, and only when the user has no subscription and offset plans
     * exist. Being lateinit, it throws if read before that assignment.
     */
    internal lateinit var offsetPlanAdapter: OffsetPlanAdapter

    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance. The
     * factory lambda is used only when no instance exists yet.
     */
    private val homeViewModel by activityViewModels<HomeViewModel> { TakeActionViewModelFactory() }

    /**
     * One helper serves two purposes: attachSnapHelper in onViewCreated uses it for swipes, and
     * scrollToSelectedPlan uses it for scrolls started in code, so both snap the same way.
     */
    private val scrollHelper = PagerSnapHelper()

    /**
     * Lazy because abstractFactory is only filled in onCreate. Its first use, in onViewCreated or
     * onResume, comes after that point.
     */
    private val viewModel: TakeActionViewModel by lazy {
        val factory = AbstractFactory.createFactory(abstractFactory, this)
        ViewModelProvider(this, factory)[TakeActionViewModel::class.java]
    }

    /**
     * Prints the full month name, the day without padding and a four-digit year, in the default
     * locale read when the fragment is constructed.
     */
    private val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the injected members such as abstractFactory
        com.google.firebase.a_2.v0().i(this)
    }

    /**
     * Showing a fragment through a hide/show transaction does not trigger onResume. This hook
     * therefore re-snaps the plan slider whenever the fragment becomes visible that way.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            scrollToSelectedPlan()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let { ActivityUtils.hideKeyboard(it) }
        setupAdapter()

        // onSwipeRefresh sets this flag before the manage-subscription page opens. On return the
        // flag is cleared and user data reloads, so changes made on that page appear here.
        if (viewModel.hasSeenManageSubscription()) {
            viewModel.setDidSeeManageSubscription(false)
            homeViewModel.loadUserData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            recyclerViewAccessList.layoutManager = LinearLayoutManager(recyclerViewAccessList.context)
            toolbarLayout.header.show()
            toolbarLayout.group.show()
            sliderRecyclerView.layoutManager =
                LinearLayoutManager(sliderRecyclerView.context, RecyclerView.HORIZONTAL, false)
            sliderRecyclerView.attachSnapHelper(
                scrollHelper,
                OffsetPlanPageListener(this@TakeActionFragment, binding)
            )
            sliderRecyclerView.addOnScrollListener(TakeActionScrollListener(this@TakeActionFragment))

            indicatorView.d(
                sliderRecyclerView.resources.getDimension(R.dimen.indicator_margin),
                sliderRecyclerView.resources.getDimension(R.dimen.monthly_card_height)
            )
            indicatorView.c(sliderRecyclerView.resources.getDimension(R.dimen.indicator_margin))

            // renderState writes the nickname into myAccessTextView. An empty text therefore means
            // no success state has been rendered into this view yet.
            if (myAccessTextView.text.isEmpty()) {
                loadingView.showLoading()
            }
            viewRefresh.setOnRefreshListener { refreshData() }
            secondBackground.setOnClickListener { onCloseClicked() }
            continueButton.setOnClickListener { onFaqClicked() }
            // Despite the handler's name, tapping the toolbar layout starts the
            // manage-subscription flow. The pull-to-refresh gesture on viewRefresh is what reloads
            // data.
            toolbarLayout.constraintLayout.setOnClickListener {
                onSwipeRefresh()
            }
            toolbarLayout.counter.setOnClickListener {
                onCalculateClicked()
            }
            toolbarLayout.header.setOnClickListener {
                onOffsetClicked()
            }
        }
        // combine emits when either flow emits, once both have produced a value. The branches are
        // checked in order, so the first match wins. For example, a HomeDataSuccess paired with a
        // Loading take-action state takes the first branch and never reaches renderState.
        // Collection stops when the view's lifecycle ends.
        homeViewModel.uiState
        .combine(viewModel.uiState) { homeResult, takeActionState ->
            when {
                homeResult is HomeDataResult.HomeDataEmpty || takeActionState is TakeActionUiState.Loading -> {
                    hideLoadingState()
                }
                homeResult is HomeDataResult.HomeDataError -> {
                    handleErrorEvent(homeResult)
                }
                homeResult is HomeDataResult.HomeDataSuccess -> {
                    renderState(homeResult)
                    // The vote list is rebuilt only when the take-action state is Loaded. For any
                    // other state, the list keeps its current adapter.
                    handleRefreshEvent(takeActionState)
                }
                else -> Logger.e(homeResult.toString())
            }
        }
        .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigationEvents
        .onEach { event ->
            when (event) {
                is TakeActionEvent.SaveVoteSuccess -> updateVote(event)
                is TakeActionEvent.SaveVoteError -> handleVoteError(event)
                is TakeActionEvent.ManageSubscriptionError -> {
                    // Retrying requests the URL again. Its result comes back through this same
                    // flow as a Success or Error event.
                    showGenericErrorDialog(
                        exception = event.exception,
                        onRetry = {
                            viewModel.requestManageSubscriptionUrl()
                        }
                    )
                }
                is TakeActionEvent.ManageSubscriptionSuccess -> {
                    ActivityUtils.openChromeTab(
                        ActivityUtils.getColorCompat(this, R.color.chrome_tab_toolbar),
                        this,
                        event.url
                    )
                }
                is TakeActionEvent.CreatePaymentError -> showCreatePaymentError(event)
                is TakeActionEvent.CreatePaymentSuccess -> {
                    shareImpact(
                        price = event.price,
                        quantity = event.quantity,
                        code = event.code
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only a PictureSuccess with a non-null profilePicture loads an image. Any other state
        // leaves the current image in place.
        homeViewModel.profileImageState
        .onEach { state ->
            (state as? PictureState.PictureSuccess)?.picture?.profilePicture?.let {
                loadProfileImage(
                    this@TakeActionFragment,
                    binding.shapeableImageView,
                    it
                ) { }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleRefreshEvent(state: TakeActionUiState?) {
        if (state is TakeActionUiState.Loaded) {
            setupAdapter()
        }
    }

    /**
     * Stops the spinner of the failed row. Retry restarts that spinner and resends error.vote
     * unchanged. If setupAdapter has since cleared the map, both lookups find nothing and no
     * spinner changes.
     */
    private fun handleVoteError(error: TakeActionEvent.SaveVoteError) {
        loadingNotifiers[error.vote.id]?.invoke(false)
        showGenericErrorDialog(
            exception = error.exception,
            onRetry = {
                loadingNotifiers[error.vote.id]?.invoke(true)
                viewModel.saveVote(error.vote)
            }
        )
    }

    private fun handleErrorEvent(error: HomeDataResult.HomeDataError) {
        handleErrorState(error)
    }

    /**
     * Changes the matching vote object in viewModel.votes in place, then hands the whole list to
     * the adapter and updates list visibility. If no id matches, only the refresh and the
     * visibility update take place.
     */
    private fun updateVote(voteUpdated: TakeActionEvent.SaveVoteSuccess) {
        (viewModel.votes)?.firstOrNull {
            it.id == voteUpdated.vote.id
        }?.apply {
            isLoading = true
        }
        adapter?.updateItems((viewModel.votes).orEmpty())
        binding.recyclerViewAccessList.run {
            if (viewModel.votes.isNullOrEmpty()) {
                setVisibilityOf(View.GONE)
            } else {
                show()
            }
        }
    }

    private fun showCreatePaymentError(event: TakeActionEvent.CreatePaymentError) {
        binding.loadingView.setLoading(false)
        // Retry creates the payment again with the quantity and price carried by the failed event.
        showGenericErrorDialog(
            exception = event.exception,
            onRetry = { viewModel.createPayment(event.quantity, event.price) }
        )
    }

    /**
     * price is divided by 100 before formatting. For example, 1250 becomes 12.5, prefixed with the
     * user's currency symbol. ordersCount adds the new quantity to the truncated balance: a
     * balance of 7.9 with a quantity of 3 gives 10. A missing balance counts as 0.
     */
    private fun shareImpact(price: Double, quantity: Int, code: String?) {
        binding.loadingView.setLoading(false)
        navigator.navigateToShareImpact(
            analyticsSession = null,
            orderQuantity = "$quantity",
            price = "${homeViewModel.userHomeState.userData?.currencySymbol}${NumberFormatter.formatCompactDecimal(price / 100)}",
            ordersCount = (homeViewModel.userHomeState.userData?.balance?.toInt() ?: 0) + quantity,
            leaves = quantity,
            monthly = homeViewModel.userHomeState.userFootprint?.monthlyFootprint?.toInt() ?: 0,
            yearly = homeViewModel.userHomeState.userFootprint?.annualFootprint?.toInt() ?: 0,
            code = code
        )
    }

    private fun stopLoadingIndicator() {
        // Both stop helpers reset the pull-to-refresh spinner. renderState and handleErrorState
        // post them to the view's message queue rather than calling them directly.
        binding.viewRefresh.isRefreshing = false
    }

    private fun stopLoadingIndicatorAfterRetry() {
        binding.viewRefresh.isRefreshing = false
    }

    private fun hideLoadingState() {
        binding.loadingView.showLoading()
    }

    private fun renderState(state: HomeDataResult.HomeDataSuccess) {
        binding.apply {
            root.post { stopLoadingIndicator() }
            loadingView.setLoading(true)
            // An impact error is shown through the error state, while the rest of this method
            // still renders the success data below it.
            state.homeData.impactError?.let {
                handleErrorState(HomeDataResult.HomeDataError(it))
            }
            // Only the first element is checked. A null or empty subscription list counts as no
            // subscription.
            val hasSubscription = state.homeData.userData?.subscriptions?.firstOrNull() != null
            if (hasSubscription) {
                title.setVisibilityOf(View.GONE)
                subtitle.setVisibilityOf(View.GONE)
                sliderRecyclerView.setVisibilityOf(View.GONE)
                continueButton.setVisibilityOf(View.GONE)
            } else {
                title.show()
                subtitle.show()
                sliderRecyclerView.show()
                continueButton.show()
            }
            // The plan adapter is rebuilt on every success render. Tapping a plan first stores
            // that plan's subscription URL in the view model, then opens the plan screen.
            if (!hasSubscription) {
                homeViewModel.userHomeState.offsetPlans
                    ?.let {
                        val calculationPriceResponse = it.calculationPriceResponse
                        viewModel.setPriceInfo(calculationPriceResponse)
                        val footprint = homeViewModel.userHomeState.userFootprint?.monthlyFootprint?.toInt()
                        val symbol = homeViewModel.userHomeState.userData?.currencySymbol
                        offsetPlanAdapter = OffsetPlanAdapter(
                            calculationPriceResponse,
                            footprint,
                            symbol,
                            null
                        ) { plan, _, _, _ ->
                            viewModel.setSubscriptionUrl(plan.id)
                            handleOffsetPlanSelected(plan)
                        }
                        sliderRecyclerView.adapter = offsetPlanAdapter
                        offsetPlanAdapter.submitList(it.offsetPlanResponse.plans)
                        // The count passed here is 0 when the plan list is null.
                        indicatorView.b(it.offsetPlanResponse.plans?.size ?: 0)
                        indicatorView.e()
                        scrollToSelectedPlan()
                    }
            }
            // Clones the current constraints of clHeaderView, then moves the top of
            // singleTimePayment to sit 40dp below one of two views: separator2 when the user has
            // subscriptions, or manageSubscriptionButton otherwise. The toolbar card is visible
            // only in the first case.
            ConstraintSet()
                .apply {
                    if (state.homeData.userData?.subscriptions.orEmpty().isNotEmpty()) {
                        clone(clHeaderView)
                        connect(
                            R.id.singleTimePayment,
                            ConstraintSet.TOP,
                            R.id.separator2,
                            ConstraintSet.BOTTOM,
                            ActivityUtils.dpToPx(40).toInt()
                        )
                        applyTo(clHeaderView)
                        toolbarLayout.root.show()
                    } else {
                        clone(clHeaderView)
                        connect(
                            R.id.singleTimePayment,
                            ConstraintSet.TOP,
                            R.id.manageSubscriptionButton,
                            ConstraintSet.BOTTOM,
                            ActivityUtils.dpToPx(40).toInt()
                        )
                        applyTo(clHeaderView)
                        toolbarLayout.root.setVisibilityOf(View.GONE)
                    }
                }
            // A null promotion amount hides the slider card. Otherwise the card shows the integer
            // part of the amount, so 12.7 is displayed as "12".
            val amount = state.homeData.promotionData?.amount
            sliderView.root.run {
                if (amount != null) show() else hide()
            }
            amount?.let {
                sliderView.circularOverflowProgressBarPercentage.text = it.toInt().toString()
            }
            state.homeData.userData?.let {
                myAccessTextView.text = it.nickname
                // This listener captures the state and amount of the current render. A tap
                // therefore uses the values from the last render that had user data.
                sliderView.root.setOnClickListener {
                    onSelectedAmountClicked(state, amount)
                }
            }
            // The summary is written first. If nextPaymentDate exists, the next-payment text
            // overwrites it, so the summary is visible only when there is no date. For the
            // summary, a totalPrice of 1999 is shown as "19.99".
            state.homeData.userData
                ?.subscriptions
                ?.firstOrNull()
                ?.let { subscription ->
                    toolbarLayout.subtitle
                        .text = this@TakeActionFragment.resources
                        .getString(
                            R.string.manage_subscription_card_summary,
                            subscription.amount?.toString(),
                            state.homeData.userData?.currencySymbol,
                            String.format(
                                Locale.getDefault(),
                                "%.2f",
                                subscription.totalPrice?.toDouble()
                                    ?.div(100)
                            )
                        )
                    // nextPaymentDate is read as epoch seconds and converted to the device's time
                    // zone before formatting.
                    subscription.nextPaymentDate?.toLong()?.let { next ->
                        val nextPaymentDate =
                            LocalDateTime.ofInstant(
                                Instant.ofEpochSecond(next),
                                ZoneId.systemDefault()
                            )
                        toolbarLayout.subtitle.text = this@TakeActionFragment
                            .resources
                            .getString(
                                R.string.next_payment_date,
                                dateFormatter.format(
                                    nextPaymentDate
                                )
                            )
                    }
                }
        }
    }

    /**
     * Works like onCalculateClicked, but also hides the more-info option. It does nothing until
     * both user data and footprint are loaded. Footprints are truncated to whole numbers, and a
     * missing value is sent as 0.
     */
    private fun onOffsetClicked() {
        val oblaNor = homeViewModel.userHomeState.userData
        val footprint = homeViewModel.userHomeState.userFootprint
        if (oblaNor != null && footprint != null) {
            navigator.navigateToCalculatorResult(
                footprintFromSurvey = footprint.annualFootprint?.toInt() ?: 0,
                monthlyFootprintFromSurvey = footprint.monthlyFootprint?.toInt() ?: 0,
                subscriptionId = oblaNor.subscriptions?.firstOrNull()?.id,
                hideShare = false,
                hideMoreInfo = true
            )
        }
    }

    private fun onCalculateClicked() {
        val oblaNor = homeViewModel.userHomeState.userData
        val footprint = homeViewModel.userHomeState.userFootprint
        if (oblaNor != null && footprint != null) {
            navigator.navigateToCalculatorResult(
                footprintFromSurvey = footprint.annualFootprint?.toInt() ?: 0,
                monthlyFootprintFromSurvey = footprint.monthlyFootprint?.toInt() ?: 0,
                subscriptionId = oblaNor.subscriptions?.firstOrNull()?.id,
                hideShare = false
            )
        }
    }

    private fun onFaqClicked() {
        navigator.navigateToFaq(true)
    }

    private fun onSwipeRefresh() {
        // The flag is set before the request, so onResume reloads user data after the user
        // returns. The URL arrives later as a ManageSubscriptionSuccess event.
        viewModel.setDidSeeManageSubscription(true)
        viewModel.requestManageSubscriptionUrl()
    }

    private fun onSelectedAmountClicked(
        state: HomeDataResult.HomeDataSuccess,
        amount: BigDecimal?
    ) {
        // Without a referral code, the tap does nothing. The amount is passed as an integer
        // string, so 25.5 becomes "25".
        state.homeData.userData?.referralCode?.let {
            navigator.navigateToReferralPage(
                null,
                it,
                amount?.toInt().toString()
            )
        }
    }

    private fun onCloseClicked() {
        navigator.navigateBack(null)
    }

    private fun refreshData() {
        // Reloads both user data and votes. renderState or handleErrorState stops the refresh
        // spinner once the new home result arrives.
        homeViewModel.reloadUserData()
        viewModel.loadVotes()
    }

    /**
     * Returns early when no plans are loaded. A plan whose preselected value is null counts as not
     * preselected.
     */
    private fun scrollToSelectedPlan() {
        binding.apply {
            // Yields -1 when no plan is preselected
            val selectedIndex = homeViewModel.userHomeState
                .offsetPlans
                ?.offsetPlanResponse
                ?.plans
                ?.indexOfFirst {
                    it.preselected ?: false
                }
                ?: return

            sliderRecyclerView.scrollToPositionSnapped(position = selectedIndex, snapHelper = scrollHelper)
        }
    }

    /**
     * Each click sends the tapped title to homeViewModel and stores the row's spinner callback
     * under the vote id. It then starts that spinner and saves a copy of the vote with isVoted
     * flipped. When votes are null, the list is hidden and the previous adapter stays attached.
     */
    private fun setupAdapter() {
        binding.recyclerViewAccessList.run {
            loadingNotifiers.clear()
            if (viewModel.votes.isNullOrEmpty()) {
                setVisibilityOf(View.GONE)
            } else {
                show()
            }
            viewModel.votes?.let {
                this@TakeActionFragment.adapter = UserVotesSectionAdapter(
                    onItemClickListener = { item, onLoadingNotifier ->
                        homeViewModel.onVoteActionClicked(item.title)
                        loadingNotifiers[item.id] = onLoadingNotifier
                        onLoadingNotifier.invoke(true)
                        viewModel.saveVote(
                            item.copy(isVoted = !item.isVoted)
                        )
                    },
                    items = it
                )
                // Inside run, the unqualified adapter is RecyclerView.adapter. The right-hand side
                // is the fragment's own field.
                adapter = this@TakeActionFragment.adapter
            }
        }
    }

    /**
     * Does nothing unless user data and footprint are both loaded. It passes the first
     * subscription's id, which may be null, along with the chosen plan.
     */
    private fun handleOffsetPlanSelected(plan: OffsetPlanDomainModel) {
        val oblaNor = homeViewModel.userHomeState.userData
        val footprint = homeViewModel.userHomeState.userFootprint
        if (oblaNor != null && footprint != null) {
            navigator.navigateToOffsetPlan(
                footprintFromSurvey = footprint.annualFootprint?.toInt() ?: 0,
                monthlyFootprintFromSurvey = footprint.monthlyFootprint?.toInt() ?: 0,
                id = oblaNor.subscriptions?.firstOrNull()?.id,
                offsetPlan = plan,
                isUpgrading = false
            )
        }
    }

    private fun handleErrorState(error: HomeDataResult.HomeDataError) {
        binding.root.post { stopLoadingIndicatorAfterRetry() }
        // Retrying from the error view calls loadUserData. Its result comes back through the
        // combined flow in onViewCreated.
        binding.loadingView.showError(error.error) {
            homeViewModel.loadUserData()
        }
    }
}

/*
 * Shows what changed after a footprint recalculation and offers the matching subscription or
 * offset-plan action. It compares the old and new annual footprint in the navigation arguments to
 * pick one of four states, and that state sets the texts and what the buttons do. The latest home
 * data and the latest calculation state are combined: a calculation result shows a
 * current-versus-new subscription card, while a reset shows a horizontally snapping list of offset
 * plans. Plan taps and preselection store selectedPlanId, price and leafAmount on the view model,
 * and refreshPriceTotals later reads them to create a payment. The outcome of that payment arrives
 * on navigationEvents and opens the payment flow or an error dialog.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import I2.AppNavigator
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import calculation.CalculationState
import calculation.CalculationStateHolder as CreatePaymentState
import calculation.FootprintChangesFragmentArgs
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.applyVisibility
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.core_module.presentation.util.extension.disable
import com.fennorio.core_module.presentation.util.extension.enable
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.scrollToPositionSnapped
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModel.FootprintChangeState
import com.google.firebase.a_2
import databinding.FootprintChangesFragmentBinding
import app.util2.NumberFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oblanor.ui.HomeDataResult
import app.offset.ui.OffsetPlanAdapter
import payment.PaymentFragmentDirections
import util.applyWindowStyle
import util.defaultNavOptionsBuilder
import util.dpToPx
import util.safeNavigate
import com.fennorio.home.presentation.payment.calculationPrice
import com.fennorio.home.presentation.payment.calculate
import com.fennorio.home.presentation.payment.oblaNor

class FootprintChangesFragment : Fragment(R.layout.footprint_changes_fragment) {
    /**
     * Holds the old and new footprint data; onCreate reads the annual values and later steps read
     * the new monthly and annual values again.
     */
    private val args: FootprintChangesFragmentArgs by navArgs()

    private val binding by FragmentViewBindingDelegate(this, FootprintChangesFragmentBinding::bind)

    private val moduleNavigator by lazyModuleNavigator<AppNavigator>()

    /**
     * Scoped to this fragment; it holds the calculation state, the payment events, and the
     * selection fields this fragment writes (selectedPlanId, price, leafAmount, priceInfo).
     */
    private val footprintChangesViewModel: FootprintChangesViewModel by viewModels { FootprintChangesViewModelFactory() }

    /**
     * Scoped to the activity, so home data is shared with other screens; homeData is read directly
     * for plans, footprint, balance and subscriptions.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }

    /**
     * Set once in onCreate and never changed afterwards; if it stays UNKNOWN, updateViewsForState
     * shows an error with no retry.
     */
    private var footprintChangeState = FootprintChangeState.UNKNOWN

    /**
     * Assigned only in setupOffsetPlanAdapter. onOffsetPlanSelected reads it, but only the
     * adapter's own click callback calls that method, so the adapter exists by then.
     */
    internal lateinit var offsetPlanAdapter: OffsetPlanAdapter

    /**
     * The same helper is handed to attachSnapHelper and to scrollToPositionSnapped, so the first
     * scroll to the recommended plan snaps the same way as user swipes.
     */
    private var snapHelper = PagerSnapHelper()

    @Inject
    lateinit var fennoRioFirebaseAnalyticsTrackerImpl: FennoRioFirebaseAnalyticsTrackerImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        a_2.v0().inject(this)

        val navArgs = args
        val oldActualFootprint = navArgs.oldFootprintData.annualFootprint
        val newActualFootprint = navArgs.newFootprintData.annualFootprint

        // A negative delta means the new annual footprint is higher than the old one
        footprintChangeState = if (oldActualFootprint == null || newActualFootprint == null) {
            FootprintChangeState.UNKNOWN
        } else {
            // toInt drops the fraction after subtracting, so old 10.6 and new 10.0 give 0 and
            // count as SAME, while old 9 and new 12 give -3 and count as INCREASE.
            val footprintDelta = oldActualFootprint.subtract(newActualFootprint).toInt()
            when {
                footprintDelta == 0 -> FootprintChangeState.SAME
                footprintDelta < 0 -> FootprintChangeState.INCREASE
                else -> FootprintChangeState.DECREASE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the window style is applied again when the user returns from
        // another screen.
        applyWindowStyle(requireActivity())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this fragment asks for the leaf count again.
        loadCalculatedPrice()
    }

    private fun loadCalculatedPrice() {
        val monthlyFootprint = args.newFootprintData.monthlyFootprint
        if (monthlyFootprint != null) {
            // The new monthly footprint is truncated to Int, so 12.9 requests 12 leaves.
            footprintChangesViewModel.updateLeafCount(monthlyFootprint.toInt())
        } else {
            // The retry action is null here, so this error gives the user nothing to retry from
            // this screen.
            binding.loadingView.showError(SomethingWentWrong(), null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding

        binding.headerBinding.titleText.text = getString(R.string.payment_header_header)
        // Back and close call two different methods, but both end in moduleNavigator.navigateBack.
        binding.headerBinding.backButton.setOnClickListener { closeFlow() }
        binding.headerBinding.closeButton.setOnClickListener { closeFragment() }

        binding.currentNewSubscription.currentRow.secondaryView.text = getString(R.string.calculation_result_annual_description_label)
        binding.currentNewSubscription.newRow.secondaryView.text = getString(R.string.footprint_changes_new_subscription_message)
        binding.currentNewSubscription.newRow.secondaryView.run {
            setTypeface(typeface, Typeface.BOLD)
        }
        binding.currentNewSubscription.newRow.apply {
            primaryView.setTypeface(secondaryView.typeface, Typeface.BOLD)
        }
        binding.currentNewSubscription.newRow.apply {
            textView.setTypeface(secondaryView.typeface, Typeface.BOLD)
        }

        binding.offsetPlanRecycler.apply {
            // The list scrolls horizontally; the page listener gets this fragment and the binding
            // so it can react to page changes.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            attachSnapHelper(snapHelper, OffsetPlanPageListener(this@FootprintChangesFragment, binding))
        }

        binding.indicatorView.run {
            // The holder width is used both as the slider width and as the slider gap.
            val holderWidth: Float = binding.offsetPlanRecycler.resources.getDimension(R.dimen.item_indicator_width)
            val normalWidth: Float = binding.offsetPlanRecycler.resources.getDimension(R.dimen.item_indicator_sliderWidth_normal)
            setSliderWidth(holderWidth, normalWidth)
            setSliderGap(holderWidth)
        }

        // combine re-runs this block whenever either flow emits, using the latest value of each. A
        // home-data change therefore re-applies the current calculation state. Branch order
        // matters: empty home data shows loading even when a calculation result is already
        // present.
        homeViewModel.uiState.combine(footprintChangesViewModel.uiState) { homeUiState, footprintUiState ->
            when {
                homeUiState is HomeDataResult.HomeDataEmpty || footprintUiState is CalculationState.CalculationLoading -> binding.loadingView.showLoading()
                // An idle calculation asks for the leaf count again, just as onStart does.
                footprintUiState is CalculationState.CalculationIdle -> loadCalculatedPrice()
                footprintUiState is CalculationState.CalculationError -> handleCalculatePriceErrorState(footprintUiState)
                footprintUiState is CalculationState.CalculationResult -> handleSuccessState(footprintUiState)
                footprintUiState is CalculationState.CalculationReset -> {
                    // Reset can go ahead on success, or while home data reloads if an earlier
                    // oblaNor is still cached, so a refresh does not blank the plan list.
                    val isHomeDataSuccess = homeUiState is HomeDataResult.HomeDataSuccess || homeUiState is HomeDataResult.AnonymousHomeDataSuccess
                    val isHomeDataLoading = homeUiState is HomeDataResult.HomeDataLoading && homeViewModel.homeData.oblaNor != null
                    if (isHomeDataSuccess || isHomeDataLoading) {
                        handleResetState()
                    } else {
                        // When home data is not usable, its own error is shown; if the home state
                        // is not an error at all, a generic SomethingWentWrong is shown instead.
                        handleFullPageErrorState(homeUiState as? HomeDataResult.HomeDataError
                            ?: HomeDataResult.HomeDataError(SomethingWentWrong()))
                    }
                }
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Payment outcomes come only from createPayment, which refreshPriceTotals triggers. The
        // loading view is dismissed before either branch runs.
        footprintChangesViewModel.navigationEvents.onEach { content ->
            val binding = binding
            binding.loadingView.dismiss(false)
            when (content) {
                is CreatePaymentState.CreatePaymentError -> handleCreatePaymentErrorState(content)
                is CreatePaymentState.CreatePaymentSuccess -> openPaymentFlow(content.totalPrice, content.amountOfLeafs, content.clientSecret)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleCalculatePriceErrorState(errorState: CalculationState.CalculationError) {
        val binding = binding
        // Retry asks the view model to calculate again; the new state reaches the combined flow
        // above.
        binding.loadingView.showError(errorState.error) { footprintChangesViewModel.recalculatePrice() }
    }

    private fun handleCreatePaymentErrorState(errorState: CreatePaymentState.CreatePaymentError) {
        val binding = binding
        binding.loadingView.dismiss(false)
        // The dialog's retry calls refreshPriceTotals, which creates the payment again from the
        // stored leafAmount and price.
        showGenericErrorDialog(errorState.error, { refreshPriceTotals() })
    }

    private fun handleFullPageErrorState(errorState: HomeDataResult.HomeDataError) {
        val binding = binding
        // Retry reloads home data; the combined flow re-evaluates when the new home state is
        // emitted.
        binding.loadingView.showError(errorState.error) { homeViewModel.loadHomeData() }
    }

    private fun handleSuccessState(calculationResultState: CalculationState.CalculationResult) {
        val binding = binding

        // The button roles swap between the two changed states. On INCREASE, next opens the
        // subscription change and skip closes. On DECREASE, next keeps the current plan and
        // closes, while skip opens the change. SAME sets only next, and UNKNOWN sets no listener.
        when (footprintChangeState) {
            FootprintChangeState.INCREASE -> {
                binding.next.setOnClickListener { openSubscriptionChange(calculationResultState) }
                binding.skip.setOnClickListener { closeFlow() }
            }
            FootprintChangeState.DECREASE -> {
                binding.next.setOnClickListener { closeFlow() }
                binding.skip.setOnClickListener { openSubscriptionChange(calculationResultState) }
            }
            FootprintChangeState.SAME -> {
                binding.next.setOnClickListener { closeFlow() }
            }
            FootprintChangeState.UNKNOWN -> Unit
        }

        binding.loadingView.dismiss(false)
        updateViewsForState(true)

        val cardView = binding.currentNewSubscription.root
        // The card is hidden only for SAME, so UNKNOWN still shows it.
        if (footprintChangeState != FootprintChangeState.SAME) cardView.show() else cardView.hide()

        if (footprintChangeState != FootprintChangeState.SAME) {
            binding.currentNewSubscription.newSubscription.show()
            binding.currentNewSubscription.currentRow.apply {
                primaryView.text = footprintChangesViewModel.oblaNor?.subscriptions?.firstOrNull()?.amount.toString()
                // The first subscription's totalPrice is divided by 100 before compact formatting;
                // for example, 1299 becomes 12.99 and is shown after the currency symbol.
                textView.text = "${footprintChangesViewModel.oblaNor?.currencySymbol}${
                    footprintChangesViewModel.oblaNor?.subscriptions?.firstOrNull()?.totalPrice
                        ?.let { NumberFormatter.formatCompactDecimal(it.toDouble() / 100) }
                }"
            }
            // Both new-row values pass through the user's plan multiplier; for example, an amount
            // of 20 with a multiplier of 1.5 shows 30.
            val monthlyLeaves = discountedSelectedPlanPrice(calculationResultState.data.amount)
            val newRowPrice = discountedPlanPrice(calculationResultState.data.totalPrice)
            binding.currentNewSubscription.newRow.apply {
                primaryView.text = monthlyLeaves.toString()
                textView.text = "${footprintChangesViewModel.oblaNor?.currencySymbol}${
                    newRowPrice?.let { NumberFormatter.formatCompactDecimal(it.toDouble() / 100) }
                }"
            }
        }
    }

    private fun handleResetState() {
        val binding = binding
        binding.loadingView.dismiss(false)

        // In the plan-list state, next creates a payment from the stored selection and customize
        // opens calculator checkout.
        this.binding.next.setOnClickListener { refreshPriceTotals() }
        this.binding.customizeButton.setOnClickListener { openCheckout() }
        this.binding.skip.setOnClickListener { closeFlow() }

        updateViewsForState(false)
        // updateViewsForState runs first so the recommended plan's price and leafAmount are stored
        // before the adapter is built and scrolled.
        setupOffsetPlanAdapter()

        // These run after updateViewsForState, which has just shown skip, so next and skip both
        // end up GONE in this state.
        applyVisibility(View.GONE, binding.next)
        applyVisibility(View.GONE, binding.skip)

        ConstraintSet().apply {
            // Cloning first keeps the container's existing constraints. Only the bottom of
            // continue_button is then re-anchored to container_layout with a 34dp margin before
            // the set is applied.
            clone(binding.container)
            connect(R.id.continue_button, ConstraintSet.BOTTOM, R.id.container_layout, ConstraintSet.BOTTOM, dpToPx(34).toInt())
            applyTo(binding.container)
        }
    }

    private fun setupOffsetPlanAdapter() {
        val binding = binding
        binding.loadingView.dismiss(true)

        // Without offset plans, no adapter is built and the recycler keeps whatever adapter it
        // had.
        val offsetPlans = homeViewModel.homeData.offsetPlans ?: return
        // Stored for openSubscriptionChange, which derives the new amount and price from it.
        footprintChangesViewModel.priceInfo = offsetPlans.calculationPrice
        offsetPlanAdapter = OffsetPlanAdapter(
            offsetPlans.calculationPrice,
            homeViewModel.homeData.calculate?.monthlyFootprint?.toInt(),
            homeViewModel.homeData.oblaNor?.currencySymbol,
            null
        ) { plan, price, leafAmount, position ->
            onOffsetPlanSelected(plan, price, leafAmount, position)
            // Each tap first records the selection and then opens plan checkout, in that order.
            openOffsetPlanCheckout(plan)
        }
        offsetPlanAdapter.submitList(offsetPlans.offsetPlanResponse.plans)
        binding.offsetPlanRecycler.adapter = offsetPlanAdapter

        binding.indicatorView.apply {
            // A null plan list gives the indicator zero pages.
            setPageSize(offsetPlans.offsetPlanResponse.plans?.size ?: 0)
            notifyDataChanged()
        }

        // Start on the recommended plan, or -1 when none is flagged
        homeViewModel.homeData.offsetPlans?.offsetPlanResponse?.plans?.let { plans ->
            val recommendedIndex = plans.indexOfFirst { it.recommended == true }
            this.binding.offsetPlanRecycler.scrollToPositionSnapped(recommendedIndex, snapHelper)
        }
    }

    private fun onOffsetPlanSelected(plan: OffsetPlanDomainModel, price: Double?, leafAmount: Int?, position: Int) {
        // The event is tracked on every tap, including a tap on the plan that is already selected.
        fennoRioFirebaseAnalyticsTrackerImpl.trackEvent(FirebaseEvents.PurchaseStepStart.eventName, null)

        // This is compared before selectedPosition is overwritten, so only a change of position
        // triggers the full list refresh below.
        val isNewSelection = offsetPlanAdapter.selectedPosition != position
        val next = binding.next
        // A plan with no id disables next, because no plan id could be used.
        if (plan.id != null) next.enable() else next.disable()

        offsetPlanAdapter.selectedPosition = position
        footprintChangesViewModel.selectedPlanId = plan.id
        // Price and leafAmount are replaced only when both are present; otherwise the earlier
        // values, such as those of the recommended plan, remain.
        if (price != null && leafAmount != null) {
            footprintChangesViewModel.price = price
            footprintChangesViewModel.leafAmount = leafAmount
        }
        if (isNewSelection) {
            offsetPlanAdapter.notifyDataSetChanged()
        }
    }

    private fun openOffsetPlanCheckout(plan: OffsetPlanDomainModel) {
        val oblaNor = homeViewModel.homeData.oblaNor
        val calculate = homeViewModel.homeData.calculate
        // Nothing happens unless both subscription data and the calculation are loaded; missing
        // footprints are passed as 0.
        if (oblaNor != null && calculate != null) {
            moduleNavigator.openPlanCheckout(
                calculate.annualFootprint?.toInt() ?: 0,
                calculate.monthlyFootprint?.toInt() ?: 0,
                oblaNor.subscriptions.firstOrNull()?.id,
                plan,
                false
            )
        }
    }

    private fun openSubscriptionChange(calculationResultState: CalculationState.CalculationResult) {
        binding.loadingView.dismiss(false)
        val navController = findNavController()
        val oblaNor = footprintChangesViewModel.oblaNor
        // The new amount and price come from priceInfo through the plan multiplier. The total
        // passed is balance plus the new amount; for example, a balance of 40 and an amount of 20
        // with multiplier 1.5 pass 70 and 30.
        val action = PaymentFragmentDirections.showPaymentSummary(
            calculationResultState.subscriptionId,
            oblaNor?.subscriptions?.firstOrNull()?.amount.toString(),
            "${oblaNor?.currencySymbol}${
                oblaNor?.subscriptions?.firstOrNull()?.totalPrice
                    ?.let { NumberFormatter.formatCompactDecimal(it.toDouble() / 100) }
            }",
            discountedSelectedPlanPrice(footprintChangesViewModel.priceInfo?.amount).toString(),
            "${oblaNor?.currencySymbol}${
                discountedPlanPrice(footprintChangesViewModel.priceInfo?.totalPrice)
                    ?.let { NumberFormatter.formatCompactDecimal(it.toDouble() / 100) }
            }",
            false,
            args.newFootprintData.annualFootprint?.toInt() ?: 0,
            args.newFootprintData.monthlyFootprint?.toInt() ?: 0,
            (oblaNor?.balance?.toInt() ?: 0) + (discountedSelectedPlanPrice(footprintChangesViewModel.priceInfo?.amount) ?: 0),
            discountedSelectedPlanPrice(footprintChangesViewModel.priceInfo?.amount) ?: 0,
            homeViewModel.homeData.offsetPlans?.offsetPlanResponse?.userOffsetPlanId,
            null,
            true,
            false
        )
        // Navigation goes through safeNavigate rather than navigating directly on the controller.
        navController.safeNavigate(action)
    }

    private fun openPaymentFlow(totalPrice: Double, amountOfLeafs: Int, clientSecret: String?) {
        binding.loadingView.dismiss(false)
        moduleNavigator.openPayment(
            defaultNavOptionsBuilder().build(),
            amountOfLeafs.toString(),
            "${homeViewModel.homeData.oblaNor?.currencySymbol}${NumberFormatter.formatCompactDecimal(totalPrice / 100)}",
            amountOfLeafs + (homeViewModel.homeData.oblaNor?.balance?.toInt() ?: 0),
            amountOfLeafs,
            homeViewModel.homeData.calculate?.monthlyFootprint?.toInt() ?: 0,
            homeViewModel.homeData.calculate?.annualFootprint?.toInt() ?: 0,
            clientSecret
        )
    }

    internal fun openCheckout() {
        if (homeViewModel.homeData.oblaNor != null && homeViewModel.homeData.calculate != null) {
            // Unlike onOffsetPlanSelected, the event is tracked only when both values exist and
            // checkout actually opens.
            fennoRioFirebaseAnalyticsTrackerImpl.trackEvent(FirebaseEvents.PurchaseStepStart.eventName, null)
            moduleNavigator.openCalculatorCheckout(
                homeViewModel.homeData.calculate?.annualFootprint?.toInt() ?: 0,
                homeViewModel.homeData.calculate?.monthlyFootprint?.toInt() ?: 0,
                homeViewModel.homeData.oblaNor?.subscriptions?.firstOrNull()?.id,
                false,
                false
            )
        }
    }

    internal fun refreshPriceTotals() {
        val leafAmount = footprintChangesViewModel.leafAmount
        val price = footprintChangesViewModel.price
        // Both values are set either by plan preselection in updateViewsForState or by
        // onOffsetPlanSelected; if either is still null, no payment is created.
        if (leafAmount != null && price != null) {
            footprintChangesViewModel.createPayment(leafAmount.toInt(), price.toDouble())
        }
    }

    internal fun closeFlow() {
        moduleNavigator.navigateBack()
    }

    internal fun closeFragment() {
        moduleNavigator.navigateBack()
    }

    // Applies the multiplier of the user's offset plan, if that plan is known
    private fun discountedSelectedPlanPrice(price: Int?): Int? {
        val offsetPlanResponse = homeViewModel.homeData.offsetPlans?.offsetPlanResponse
        // The price is returned unchanged when the user plan id, the plan list or a matching
        // multiplier is missing.
        val userOffsetPlanId = offsetPlanResponse?.userOffsetPlanId ?: return price
        val plans = offsetPlanResponse.plans ?: return price
        val multiplier = plans.firstOrNull { it.id == userOffsetPlanId }?.multiplier?.toDouble() ?: return price
        // The product is truncated by toInt, so 15 with a multiplier of 1.25 gives 18.75, which
        // becomes 18; a null price stays null.
        return price?.let { (it * multiplier).toInt() }
    }

    // Applies the multiplier of the user's offset plan, if that plan is known
    private fun discountedPlanPrice(price: Int?): Int? {
        val offsetPlanResponse = homeViewModel.homeData.offsetPlans?.offsetPlanResponse
        val userOffsetPlanId = offsetPlanResponse?.userOffsetPlanId ?: return price
        val plans = offsetPlanResponse.plans ?: return price
        val multiplier = plans.firstOrNull { it.id == userOffsetPlanId }?.multiplier?.toDouble() ?: return price
        // This is the same multiplier lookup, applied to total prices; for example, 1299 with a
        // multiplier of 0.8 gives 1039.
        return price?.let { (it * multiplier).toInt() }
    }

    private fun updateViewsForState(isResultShown: Boolean) {
        val binding = binding

        val subscriptionChangeGroup = this.binding.subscriptionChangeGroup
        // The two groups are shown the opposite way round: the result shows the subscription
        // change group and hides the plan group, while the reset state does the reverse.
        if (isResultShown) subscriptionChangeGroup.show() else subscriptionChangeGroup.hide()

        val offsetPlanGroup = this.binding.offsetPlanGroup
        if (isResultShown) applyVisibility(View.GONE, offsetPlanGroup) else offsetPlanGroup.show()

        // In the plan-list state, the recommended plan is preselected so that next can create a
        // payment without a tap. A missing multiplier counts as 1.0.
        if (!isResultShown) {
            val offsetPlans = homeViewModel.homeData.offsetPlans
            if (offsetPlans != null) {
                val recommendedPlan = offsetPlans.offsetPlanResponse.plans?.firstOrNull { it.recommended == true }
                if (recommendedPlan != null) {
                    footprintChangesViewModel.selectedPlanId = recommendedPlan.id
                    footprintChangesViewModel.price = offsetPlans.calculationPrice.totalPrice?.let {
                        it.toDouble() * (recommendedPlan.multiplier?.toDouble() ?: 1.0)
                    }
                    // The monthly footprint is truncated before scaling and again after, so 12.7
                    // with a multiplier of 1.5 gives 12, then 18.0, then 18.
                    footprintChangesViewModel.leafAmount = homeViewModel.homeData.calculate?.monthlyFootprint?.let {
                        (it.toInt().toDouble() * (recommendedPlan.multiplier?.toDouble() ?: 1.0)).toInt()
                    }
                }
            }
        }

        // These are the default labels; the INCREASE, DECREASE and SAME branches below override
        // them only when the result is shown.
        binding.next.text = getString(R.string.footprint_changes_continue)
        binding.skip.text = getString(R.string.footprint_changes_skip)

        when (footprintChangeState) {
            FootprintChangeState.INCREASE -> {
                binding.title.text = getString(R.string.footprint_changes_increase_title)
                binding.description.text = getString(R.string.footprint_changes_increase_description)
                if (isResultShown) {
                    binding.next.text = getString(R.string.footprint_changes_raise)
                    binding.skip.text = getString(R.string.footprint_changes_not_now)
                    binding.nextDescription.text = getString(R.string.footprint_changes_increase_subscription)
                } else {
                    binding.nextDescription.text = getString(R.string.footprint_changes_increase_plans)
                }
                binding.skip.show()
            }
            FootprintChangeState.DECREASE -> {
                binding.title.text = getString(R.string.footprint_changes_decrease_title)
                binding.description.text = getString(R.string.footprint_changes_decrease_description)
                if (isResultShown) {
                    binding.next.text = getString(R.string.footprint_changes_keep)
                    binding.skip.text = getString(R.string.footprint_changes_lower)
                    binding.nextDescription.text = getString(R.string.footprint_changes_decrease_subscription)
                } else {
                    binding.nextDescription.text = getString(R.string.footprint_changes_decrease_plans)
                }
                binding.skip.show()
            }
            FootprintChangeState.SAME -> {
                binding.title.text = getString(R.string.footprint_changes_same_title)
                binding.description.text = getString(R.string.footprint_changes_same_description)
                if (isResultShown) {
                    binding.next.text = getString(R.string.footprint_changes_done)
                    binding.nextDescription.text = getString(R.string.footprint_changes_same_subscription)
                } else {
                    binding.nextDescription.text = getString(R.string.footprint_changes_same_plans)
                }
                // For SAME, skip is hidden and next gets a larger bottom margin from
                // footprint_changes_next_margin only on the result screen.
                if (isResultShown) applyVisibility(View.GONE, binding.skip) else binding.skip.show()
                if (isResultShown) {
                    val params = binding.next.layoutParams as ConstraintLayout.LayoutParams
                    params.bottomMargin = resources.getDimension(R.dimen.footprint_changes_next_margin).toInt()
                    binding.next.layoutParams = params
                }
            }
            FootprintChangeState.UNKNOWN -> {
                // This error has no retry action and covers whatever the rest of the screen was
                // set to.
                binding.loadingView.showError(SomethingWentWrong(), null)
            }
        }
    }
}

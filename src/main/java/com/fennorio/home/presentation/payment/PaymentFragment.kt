/*
 * Runs a payment screen where the user enters an amount, picks a monthly or a one-time tab, can
 * redeem a promo code and then moves on to a payment summary. User input goes to PaymentViewModel
 * setters and calculate calls. Results come back on two flows, collected for the view's lifetime:
 * uiState carries cached data and calculation states, and navigationEvents carries errors, promo
 * outcomes, payment creation and subscription management. A third collector joins uiState with the
 * activity-scoped HomeViewModel state to fill the project list. The subscriptionSelected flag and
 * isOneTime() together decide most labels and which views are visible.
 */
package com.fennorio.home.presentation.payment

import android.animation.LayoutTransition
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.addTabSelectedListener
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.core_module.presentation.util.extension.gone
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.databinding.PaymentFragmentBinding
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.payment.adapter.PaymentQuantifyAdapter
import com.google.android.material.tabs.TabLayout
import di.AbstractFactory
import format.formatGrouped
import format.formatNumber
import oblanor.ui.HomeDataResult
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import app.payment.result.CalculationState
import app.payment.result.PaymentEvent
import payment.PaymentFragmentArgs
import payment.PaymentFragmentDirections
import util.ActivityUtils

/**
 * The layout is inflated through the Fragment constructor and bound through
 * FragmentViewBindingDelegate. Code that reads binding must therefore run while the view exists,
 * which is the case in onViewCreated, in the listeners and in the view-lifecycle collectors set up
 * there.
 */
class PaymentFragment : Fragment(R.layout.payment_fragment) {
    /**
     * This must be assigned before paymentViewModel is first read, and that first read happens in
     * onCreate. Reading it earlier makes the lateinit property throw.
     */
    @Inject
    lateinit var abstractFactory: AbstractFactory
    /**
     * Starts false. onViewCreated overwrites it, first from the navigation args and then from the
     * view model's cached user info, and onAddPromoClick sets it to true. It picks the footer, the
     * button and tab labels, the section visibility, and whether the summary receives subscription
     * values.
     */
    private var subscriptionSelected = false
    /**
     * Kept as a Lazy and read through .value at each use. The args are parsed on first access, not
     * at construction.
     */
    private val navArgsDelegate = navArgs<PaymentFragmentArgs>()
    private val binding by FragmentViewBindingDelegate(this, PaymentFragmentBinding::bind)

    /**
     * Built lazily from abstractFactory and scoped to this fragment's ViewModelStore, so the
     * instance and its cached responses outlive view recreation.
     */
    private val paymentViewModel by lazy {
        val factory = abstractFactory.createViewModelFactory(this)
        ViewModelProvider(this, factory)[PaymentViewModel::class.java]
    }
    /**
     * Scoped to the activity's viewModelStore, so other fragments of the activity that request
     * HomeViewModel get the same instance. HomeViewModelFactory is used only when no instance
     * exists yet in that store.
     */
    private val homeViewModel: Lazy<HomeViewModel> = createViewModelLazy(
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        { HomeViewModelFactory() }
    )

    /**
     * Full month name, unpadded day and four-digit year, localized with the default Locale read
     * once at construction. A locale change after the fragment is created is not picked up.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(
        "MMMM d, yyyy",
        Locale.getDefault()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.v0().u(this)
        // Clears the update flag on every creation. onResume is the only place here that sets it
        // back to true, when returning from subscription management.
        paymentViewModel.setForUpdate(false)
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.hideKeyboard(requireActivity())
        // The flag is set by launchWebCheckout just before the custom tab opens, so this branch
        // runs once, on the first resume after that tab. The flag is then cleared so later resumes
        // skip it.
        if (paymentViewModel.isManageSubscriptionOpen() == true) {
            paymentViewModel.setForUpdate(true)
            paymentViewModel.setManageSubscriptionOpen(false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The navigation args give the default value, and a non-null cached user-info value takes
        // priority over them.
        subscriptionSelected = navArgsDelegate.value.isSubscriptionActive
        paymentViewModel.userInfoCached?.let {
            subscriptionSelected = it
        }
        // Must run before the tab listener is registered. resetPromoState(true) adds the two tabs
        // and selects the first one, and because no listener exists yet that initial selection
        // does not clear the fields or change the mode. Later calls pass false so the tabs are not
        // added twice.
        resetPromoState(true)
        binding.footerRow.imageLeft.setOnClickListener { v: View? -> findNavController().navigateUp() }
        binding.footerRow.imageRight.setOnClickListener { v: View? -> findNavController().navigateUp() }
        // When the promo field is hidden, any leftover promo text is cleared so a hidden code
        // cannot ride along with the next calculation. An empty amount resets both the screen and
        // the view model. Any other text is handed to setAmount, and the result arrives later
        // through uiState.
        binding.field.setOnTextChangedListener { amount: String ->
            if (!binding.promoField.isShown) binding.promoField.clear()
            if (amount.isEmpty()) {
                clearCalculation()
                paymentViewModel.reset()
            } else {
                paymentViewModel.setAmount(amount)
            }
        }
        binding.promoField.setOnTextChangedListener { s: String ->
            binding.promoField.setError(null, false)
        }
        binding.redeemPromoButton.setOnClickListener { v: View? -> onRedeemClick() }
        binding.hasPromoTitle.setOnClickListener { v: View? -> onApplyPromoClick() }
        binding.next.setOnClickListener { v: View? -> onContinueClick() }
        // Tab positions follow the order in which resetPromoState adds the tabs: 0 is monthly and
        // 1 is one-time. Switching tabs clears both inputs before the mode flag and labels change.
        binding.tabLayout.addTabSelectedListener { tab: TabLayout.Tab ->
            binding.field.clear()
            binding.promoField.clear()
            val isOn = tab.position == 1
            paymentViewModel.setOneTimeSelected(isOn)
            updateLabels(isOn)
            if (isOn) {
                hideFormFields()
            } else {
                hidePromoSection()
            }
        }
        // Manage the current subscription
        binding.headerBinding.manageButton.setOnClickListener { onCancelClick() }
        // Update the current subscription
        binding.headerBinding.titleView.setOnClickListener { onAddPromoClick() }
        // Registered after the text listeners, so if setText notifies listeners the pre-filled
        // value reaches the view model like typed input.
        navArgsDelegate.value.previousCoupon?.let { binding.field.setText(it) }
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed
        // and restarts with the next view. States not matched above are only logged.
        paymentViewModel.uiState
            .onEach {
                when (it) {
                    is CalculationState.CacheSuccess -> bindImpactData(it.data)
                    is CalculationState.CalculationLoading -> setLoadingState(it.isLoading)
                    is CalculationState.Nothing -> showCalculateEmptyState()
                    is CalculationState.CalculationResult -> bindCalculatePrice(it.data)
                    is CalculationState.Empty -> hideLoading()
                    else -> Logger.e(it.toString())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Each event first clears the loading overlay and is then dispatched. Idle leads to
        // onPromoSubmit, which starts a calculation using the current promo text.
        paymentViewModel.navigationEvents
            .onEach {
                binding.loadingView.setLoading(false)
                when (it) {
                    is PaymentEvent.Idle -> onPromoSubmit()
                    is PaymentEvent.CalculatePriceResponseError -> showCalculatePriceError(
                        it
                    )

                    is PaymentEvent.InvalidPromotionCodeError -> showPromoError(it.error)
                    is PaymentEvent.PromotionCodeNotFoundError -> showPromoError(it.error)
                    is PaymentEvent.PaymentAmountLessMinimum -> showPromoSuccess(it.minimumAmount)
                    is PaymentEvent.CreatePaymentError -> showPaymentError(it)
                    is PaymentEvent.CreatePaymentSuccess -> createPayment()
                    is PaymentEvent.ManageSubscriptionError -> showGenericErrorDialog(
                        it.error,
                        onRetry = { paymentViewModel.manageSubscription() }
                    )

                    is PaymentEvent.ManageSubscriptionSuccess -> launchWebCheckout(it)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Rebuild the project list once both the cached impact and the home content are available
        combine(paymentViewModel.uiState, homeViewModel.value.uiState) { state, homeState ->
            if (state is CalculationState.CacheSuccess &&
                (homeState is HomeDataResult.HomeDataSuccess || homeState is HomeDataResult.AnonymousHomeDataSuccess)
            ) {
                // combine emits only after both flows have emitted at least once, and again on
                // every later emission of either. The list is rebuilt with no quantity each time
                // the cached-success and home-success states coincide.
                setupSubscriptionList()
                binding.loadingView.setLoading(false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // The user's balance, goals and subscription come from the cache, or fresh for one-time.
        paymentViewModel.loadUserInfo()
        // A price result the view model already holds, for example after the view was recreated,
        // is bound right away instead of waiting for a new calculation.
        paymentViewModel.priceResponse?.let { bindCalculatePrice(it) }
    }

    private fun launchWebCheckout(it: PaymentEvent.ManageSubscriptionSuccess) = with(
        binding
    )
    {
        // Set before the tab opens so the next onResume can tell that the user is coming back from
        // subscription management.
        paymentViewModel.setManageSubscriptionOpen(true)
        ActivityUtils.openCustomTab(
            ActivityUtils.color(
                this@PaymentFragment,
                R.color.black
            ), this@PaymentFragment, it.url
        )
    }

    /**
     * The maximum is the one-time or the recurring goal from the args, depending on the mode. In
     * one-time mode the label shows progress over the goal: for value 1200 and goal 5000 it reads
     * "1200/5000", each part grouped by formatGrouped. Monthly mode shows only the goal. The title
     * string is chosen by comparing the value with the goal: below, above or equal.
     */
    private fun updateProgress(value: Double) {
        val finish =
            (if (paymentViewModel.isOneTime()) navArgsDelegate.value.oneTimeGoalAmount else navArgsDelegate.value.recurringGoalAmount).toDouble()
        binding.goalOverview.progressBar.setMaxProgress(finish)
        binding.goalOverview.progressBar.setProgress(value)
        if (binding.field.hasError() && binding.field.binding.error.isVisible.not()) {
            binding.goalOverview.title.show()
        } else {
            binding.goalOverview.title.hide()
        }
        if (paymentViewModel.isOneTime()) {
            binding.goalOverview.progressValue.text =
                value.toInt().formatGrouped() + "/" + finish.toInt().formatGrouped()
        } else {
            binding.goalOverview.progressValue.text = finish.toInt().formatGrouped()
        }
        if (binding.field.hasError()) {
            binding.goalOverview.title.text = if (paymentViewModel.isOneTime()) {
                Html.fromHtml(
                    if (value < finish) {
                        getResources().getString(R.string.goal_over)
                    } else if (value > finish) {
                        resources.getString(R.string.goal_under)
                    } else {
                        resources.getString(R.string.goal_complete)
                    }, Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(
                    if (value < finish) {
                        getResources().getString(R.string.impact_goal_over)
                    } else if (value > finish) {
                        resources.getString(R.string.impact_goal_under)
                    } else {
                        resources.getString(R.string.impact_goal_complete)
                    }, Html.FROM_HTML_MODE_LEGACY
                )
            }
        }
    }

    /**
     * Anchors the title's top to the scroll container's top with a 24dp margin. This replaces the
     * anchors to spacer set by onApplyPromoClick and to title_helper set by the promo success
     * card. clone copies the current constraints, so all other constraints stay as they are.
     */
    private fun resetLayoutConstraints() {
        val set = ConstraintSet()
        set.clone(binding.contentLayout)
        set.connect(
            R.id.title,
            ConstraintSet.TOP,
            R.id.scroll_container,
            ConstraintSet.TOP,
            ActivityUtils.dp(24).toInt()
        )
        set.applyTo(binding.contentLayout)
    }

    /**
     * Collapses every promo control and restores the default title anchor. Whether hasPromoTitle
     * is shown depends on subscriptionSelected.
     */
    private fun hidePromoSection(): Button = with(binding) {
        resetLayoutConstraints()
        promotionSuccess.root.gone()
        redeemPromoButton.gone()
        promoField.gone()
        hasPromoTitle.setVisibilityOf(View.GONE, subscriptionSelected)
        return@with hasPromoTitle
    }

    /**
     * Used for the one-time tab and for update mode. It hides every promo view unconditionally and
     * leaves the layout constraints unchanged.
     */
    private fun hideFormFields() = with(binding) {
        promoField.gone()
        promotionSuccess.root.gone()
        hasPromoTitle.gone()
        redeemPromoButton.gone()
    }

    /**
     * Runs when the amount becomes empty. It blanks the totals, disables Continue and rebuilds the
     * list with no quantity. One-time mode sets progress to the yearly accumulated points, for
     * example 300 gives 300.0, and monthly mode sets it to 0.0. A missing statement anywhere in
     * the chain counts as 0.0.
     */
    private fun clearCalculation() {
        with(binding) {
            next.isEnabled = false
            totalValue.text = ""
            subtitleText.text = ""
        }
        setupSubscriptionList(null)
        val points = if (paymentViewModel.isOneTime()) {
            paymentViewModel.oblaNorResponse?.statements?.yearlyStatement?.totalPointsAccumulated
        } else {
            paymentViewModel.oblaNorResponse?.statements?.monthlyStatement?.totalPointsAccumulated
        }
        val value = points?.toDouble() ?: 0.0
        if (paymentViewModel.isOneTime()) {
            updateProgress(value + 0.0)
        } else {
            updateProgress(0.0)
        }
        hidePromoSection()
    }

    private fun createPayment() {
        binding.loadingView.setLoading(false)
        ActivityUtils.dismissKeyboard(this@PaymentFragment)
        // Nothing happens unless the cached user response exists, so without it Continue does not
        // navigate.
        paymentViewModel.oblaNorResponse?.let {
            val controller = findNavController()
            // Prices are in minor units and are divided by 100 for display. A totalPrice of 1250
            // becomes 12.5, then is formatted by formatNumber and prefixed with the currency
            // symbol. Monthly mode shows the discounted price when one is present.
            val impactValue = paymentViewModel.priceResponse?.amount.toString()
            val todayPaidValue = it.currencySymbol + (
                if (paymentViewModel.isOneTime()) {
                    paymentViewModel.priceResponse?.totalPrice?.toDouble()?.div(100)?.formatNumber()
                } else {
                    if (paymentViewModel.priceResponse?.discountPrice != null) {
                        paymentViewModel.priceResponse?.discountPrice?.toDouble()?.div(100)?.formatNumber()
                    } else {
                        paymentViewModel.priceResponse?.totalPrice?.toDouble()?.div(100)?.formatNumber()
                    }
                })
            val isOneTime = paymentViewModel.isOneTime()
            // The summary's total is the current balance truncated to Int plus the newly chosen
            // amount, for example 40 + 10 = 50. A missing price result adds 0.
            val totalAmount = it.balance.toInt() + (paymentViewModel.priceResponse?.amount ?: 0)
            val amount = paymentViewModel.priceResponse?.amount ?: 0
            val recurringGoalAmount = navArgsDelegate.value.recurringGoalAmount
            val oneTimeGoalAmount = navArgsDelegate.value.oneTimeGoalAmount
            // Both subscription arguments are filled from the first subscription only when
            // subscriptionSelected is true, and otherwise are passed as null.
            val subscriptionValue = if (subscriptionSelected)
                it.currencySymbol + it.subscriptions.firstOrNull()?.totalPrice?.toDouble()?.div(100)?.formatNumber()
            else null
            val subscriptionMonthlyValue = if (subscriptionSelected)
                it.subscriptions.firstOrNull()?.amount.toString()
            else null
            // Arguments are positional and must match the order of the showPaymentSummary action.
            // The null and false values are passed as fixed values.
            ActivityUtils.navigateSafe(
                controller,
                PaymentFragmentDirections.showPaymentSummary(
                    navArgsDelegate.value.userId,
                    subscriptionMonthlyValue,
                    subscriptionValue,
                    impactValue,
                    todayPaidValue,
                    isOneTime,
                    oneTimeGoalAmount,
                    recurringGoalAmount,
                    totalAmount,
                    amount,
                    null,
                    paymentViewModel.priceResponse,
                    false,
                    navArgsDelegate.value.logSubscription
                )
            )
        }
    }

    /**
     * Builds a new adapter on each call, carrying the selected quantity (null by default). When
     * the home content is null or empty, nothing changes and any earlier adapter stays on screen.
     */
    private fun setupSubscriptionList(
        quantity: Int? = null,
    ) {
        homeViewModel.value.userHomeState.content?.let { projects ->
            if (projects.isNotEmpty()) {
                val adapter = PaymentQuantifyAdapter(quantity)
                adapter.submitList(projects)
                binding.itemList.layoutManager = LinearLayoutManager(binding.itemList.context)
                binding.itemList.adapter = adapter
            }
        }
    }

    /**
     * Navigates straight after updating the view model. A later CreatePaymentSuccess event also
     * calls createPayment.
     */
    internal fun onContinueClick() {
        paymentViewModel.setPaymentStatus()
        paymentViewModel.setUiState(subscriptionSelected)
        createPayment()
    }

    /**
     * The result comes back as a ManageSubscriptionSuccess or ManageSubscriptionError event on
     * navigationEvents.
     */
    internal fun onCancelClick() = paymentViewModel.manageSubscription()

    /**
     * When the amount field reports an error, the promo input is revealed and the title is
     * re-anchored under the spacer. Otherwise the amount field gets the select_less_3 error and
     * the promo input stays hidden.
     */
    private fun onApplyPromoClick() = with(binding) {
        if (field.hasError()) {
            promoField.show()
            val set = ConstraintSet()
            set.clone(contentLayout)
            set.connect(
                R.id.title,
                ConstraintSet.TOP,
                R.id.spacer,
                ConstraintSet.TOP,
                ActivityUtils.dp(24).toInt()
            )
            set.applyTo(contentLayout)
            hasPromoTitle.gone()
            promotionSuccess.root.gone()
            redeemPromoButton.show()
        } else {
            field.setError(resources.getString(R.string.select_less_3), true)
        }
    }

    /**
     * Tapping the header title switches to subscription mode. Attaching a LayoutTransition makes
     * the visibility changes that follow animate. Passing false keeps resetPromoState from adding
     * the tabs again.
     */
    private fun onAddPromoClick() {
        subscriptionSelected = true
        paymentViewModel.setUiState(subscriptionSelected)
        binding.contentLayout.layoutTransition = LayoutTransition()
        resetPromoState(false)
    }

    /**
     * Resets the promo controls, disables Continue, and sets the footer icons and label from
     * subscriptionSelected. Only when shouldHideFormFields is true does it add the monthly tab
     * (selected, index 0) and then the one-time tab (index 1). The tab row's visibility depends on
     * subscriptionSelected or update mode. Cached impact data is rebound if present.
     */
    private fun resetPromoState(shouldHideFormFields: Boolean) = with(binding) {
        promotionSuccess.root.gone()
        promoField.gone()
        redeemPromoButton.gone()
        hasPromoTitle.setVisibilityOf(View.GONE, subscriptionSelected)
        redeemPromoButton.setText(getString(R.string.add_from_promo_code))
        next.isEnabled = false
        if (subscriptionSelected) footerRow.imageRight.show() else footerRow.imageRight.hide()
        footerRow.imageLeft.setVisibilityOf(View.INVISIBLE, subscriptionSelected)
        footerRow.label.text = if (subscriptionSelected) {
            resources.getString(R.string.go_monthly)
        } else {
            resources.getString(R.string.go_one_time)
        }
        subtitleText.hint =
            resources.getString(R.string.helper_text_default)
        if (shouldHideFormFields) {
            tabLayout.addTab(
                tabLayout.newTab().setText(resources.getString(R.string.monthly_donation)),
                true
            )
            tabLayout.addTab(
                tabLayout.newTab().setText(resources.getString(R.string.one_time_donation))
            )
        }
        tabLayout.setVisibilityOf(
            View.GONE,
            subscriptionSelected || navArgsDelegate.value.isForUpdating
        )
        paymentViewModel.oblaNorResponse?.let { bindImpactData(it) }
        if (navArgsDelegate.value.isForUpdating) {
            // Inside this branch isForUpdating is true, so update mode always forces one-time mode
            // and hides the promo views.
            paymentViewModel.setOneTimeSelected(navArgsDelegate.value.isForUpdating)
            updateLabels(navArgsDelegate.value.isForUpdating)
            hideFormFields()
        }
    }

    /**
     * Sets the total labels for the mode, refreshes the goal progress, and then recomputes which
     * sections are shown.
     */
    private fun updateLabels(isOneTime: Boolean): RecyclerView = with(binding) {
        total.text =
            resources.getString(if (isOneTime) R.string.today_s_total else R.string.monthly_total)
        totalDescription.text = resources.getString(
            if (isOneTime) R.string.today_s_amount_default else R.string.monthly_amount_default
        )
        updateGoalAmount()
        return@with updateSectionVisibility()
    }

    /**
     * Visibility follows from three facts: one-time mode (O), subscriptionSelected (S) and an
     * active first subscription (A). groupPrimary is hidden only when O, S and A are false, false
     * and true. groupSecondary needs monthly mode together with S or no subscription. The header
     * root needs A in monthly mode. The header's primary and title views, the goal overview and
     * the list are all tied to the case of A in monthly mode with S false; the title view also
     * needs footprintResponse.
     */
    private fun updateSectionVisibility(): RecyclerView = with(binding) {
        val activeSubscription =
            paymentViewModel.oblaNorResponse?.subscriptions?.firstOrNull()
        val isOneTime = paymentViewModel.isOneTime()
        if ((!isOneTime && subscriptionSelected) || paymentViewModel.isOneTime() || (subscriptionSelected.not() && activeSubscription == null)) {
            groupPrimary.show()
        } else {
            groupPrimary.hide()
        }
        if ((!paymentViewModel.isOneTime() && subscriptionSelected) || (!paymentViewModel.isOneTime() && activeSubscription == null)) {
            groupSecondary.show()
        } else {
            groupSecondary.hide()
        }
        if (paymentViewModel.footprintResponse != null && activeSubscription != null && paymentViewModel.isOneTime()
                .not() && subscriptionSelected.not()
        ) {
            headerBinding.titleView.show()
        } else {
            headerBinding.titleView.hide()
        }
        if (activeSubscription != null && paymentViewModel.isOneTime().not() && subscriptionSelected
                .not()
        ) {
            headerBinding.primaryView.show()
        } else {
            headerBinding.primaryView.hide()
        }
        if (activeSubscription != null && paymentViewModel.isOneTime().not()) {
            headerBinding.root.show()
        } else {
            headerBinding.root.hide()
        }
        goalOverview.root.setVisibilityOf(
            View.GONE,
            activeSubscription != null && paymentViewModel.isOneTime().not() && subscriptionSelected.not()
        )
        itemList.setVisibilityOf(
            View.GONE,
            activeSubscription != null && paymentViewModel.isOneTime().not() && subscriptionSelected.not()
        )
        return@with itemList
    }

    /**
     * Fills the amount hint and the header texts from the cached response, then refreshes the goal
     * and the Continue label. Section visibility is updated before the header texts are written.
     */
    private fun bindImpactData(response: OblaNorResponseDomainModel) {
        binding.totalValue.hint =
            resources.getString(R.string.default_input_hint, response.currencySymbol)
        updateSectionVisibility()
        val currencySymbol = response.currencySymbol.orEmpty()
        with(binding) {
            val active =
                response.subscriptions.firstOrNull()
            // The amount is shown as an Int, and the price is shown in major units with two
            // decimals in the default locale, so a totalPrice of 1999 gives "19.99".
            active?.amount?.let {
                headerBinding.secondaryView.text =
                    resources.getString(
                        R.string.monthly_subscription_desc_active,
                        it.toInt().toString(),
                        currencySymbol,
                        String.format(
                            Locale.getDefault(),
                            "%.2f",
                            active.totalPrice?.toDouble()?.div(100)
                        )
                    )
            }
            // nextPaymentDate is read as epoch seconds and shown in the system time zone using
            // dateFormatter.
            active?.nextPaymentDate?.let {
                headerBinding.tertiaryView.text =
                    resources.getString(
                        R.string.payment_date_desc,
                        LocalDateTime.ofInstant(
                            Instant.ofEpochSecond(it.toLong()),
                            ZoneId.systemDefault()
                        ).format(dateFormatter)
                    )
            }
        }
        updateGoalAmount()
        binding.next.text = when (subscriptionSelected) {
            true -> {
                resources.getString(R.string.default_monthly_text)
            }

            else -> {
                resources.getString(R.string.default_one_time_text)
            }
        }
        // Selects the tab for the current mode. getTabAt returns null before resetPromoState has
        // added the tabs, and then nothing is selected.
        binding.tabLayout.getTabAt(if (paymentViewModel.isOneTime()) 1 else 0)?.select()
    }

    private fun bindCalculatePrice(price: CalculationPriceResponseDomainModel) {
        // One-time payments can always continue. A monthly price equal to the current
        // subscription's total keeps Continue disabled: a new 1000 against an existing 1000 is
        // disabled, while 1200 against 1000 is enabled.
        binding.next.isEnabled =
            ((price.totalPrice?.toDouble() != paymentViewModel.oblaNorResponse?.subscriptions?.firstOrNull()?.totalPrice?.toDouble()) || paymentViewModel.isOneTime())
        binding.totalValue.text =
            resources.getString(
                R.string.helper_text_response,
                paymentViewModel.oblaNorResponse?.currencySymbol,
                price.totalPrice?.toDouble()?.div(100)?.formatNumber().toString()
            )
        binding.subtitleText.text =
            getResources().getString(R.string.green_g_plus_desc, price.amount.toString())
        setupSubscriptionList(price.amount)
        // One-time progress adds the chosen amount to the yearly points, so 300 + 50 gives 350.
        // Monthly progress uses the chosen amount alone, 50.
        val points = if (paymentViewModel.isOneTime()) {
            paymentViewModel.oblaNorResponse?.statements?.yearlyStatement?.totalPointsAccumulated
        } else {
            paymentViewModel.oblaNorResponse?.statements?.monthlyStatement?.totalPointsAccumulated
        }
        val accumulated = points?.toDouble() ?: 0.0
        val selected = price.amount?.toDouble() ?: 0.0
        if (paymentViewModel.isOneTime()) {
            updateProgress(accumulated + selected)
        } else {
            updateProgress(selected)
        }
        setLoadingState(false)
        // A promotion id switches the totals to the savings card, which shows the original price
        // struck through and the discounted price, with the title anchored under title_helper.
        // Without a promotion, a card that is still shown is removed and the plain totals and
        // default anchor come back.
        if (price.promotionId != null) {
            with(binding.promotionSuccess) {
                titleView.text = getResources().getString(R.string.you_saved_12_per_month_for_12_mos)
                primaryView.text = resources.getString(
                    R.string.monthly_amount_default_strikethrough,
                    paymentViewModel.oblaNorResponse?.currencySymbol,
                    price.totalPrice?.toDouble()?.div(100)?.formatNumber().toString()
                )
                // The strike-through flag is OR-ed into the existing flags, so repeated binds
                // leave it set without changing anything else.
                primaryView.paintFlags = primaryView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tertiaryView.text = resources.getString(
                    R.string.monthly_amount_discounted,
                    paymentViewModel.oblaNorResponse?.currencySymbol,
                    price.discountPrice?.toDouble()?.div(100)?.formatNumber().toString()
                )
                subtitleView.text =
                    getResources().getString(R.string.for_any_one_month_subscriptions, "${price.discountInPercentage}%")
                extraView.text =
                    getResources().getString(
                        R.string.for_any_month_subscriptions,
                        price.discountDurationInMonths?.toInt()
                    )

                val set = ConstraintSet()
                set.clone(binding.contentLayout)
                set.connect(
                    R.id.title,
                    ConstraintSet.TOP,
                    R.id.title_helper, ConstraintSet.TOP, ActivityUtils.dp(24).toInt()
                )
                set.applyTo(binding.contentLayout)

                binding.total.gone()
                binding.totalValue.gone()
                binding.promoField.gone()
                binding.redeemPromoButton.gone()
                binding.hasPromoTitle.gone()
                binding.promotionSuccess.root.show()
            }
        } else if (binding.promotionSuccess.root.isShown) {
            resetLayoutConstraints()
            binding.promotionSuccess.root.gone()
            binding.hasPromoTitle.gone()
            binding.total.show()
            binding.totalValue.show()
        }
    }

    /**
     * Both checks always run, so the amount error and the empty-code error can appear together. A
     * calculation starts only when both checks pass.
     */
    private fun onRedeemClick() {
        var isValid = true
        if (paymentViewModel.isCommissionReached().not()) {
            binding.field.setError(getResources().getString(R.string.select_less_3), true)
            isValid = false
        }
        if (binding.promoField.getText().isEmpty()) {
            binding.promoField.setError(
                getResources().getString(R.string.invalid_code),
                true
            )
            isValid = false
        }
        if (isValid) {
            paymentViewModel.calculate(binding.promoField.getText())
        }
    }

    /**
     * Stops loading and disables Continue before the dialog. Retry recalculates with the current
     * promo text, and dismissing clears the amount field unless the screen is in update mode.
     */
    private fun showCalculatePriceError(it: PaymentEvent.CalculatePriceResponseError) =
        with(binding) {
            setLoadingState(false)
            next.isEnabled = false
            showGenericErrorDialog(
                it.error,
                onRetry = { paymentViewModel.retryCalculation(promoField.getText()) },
                onDismiss = {
                    if (!paymentViewModel.isForUpdating()) {
                        field.setText("")
                    }
                }
            )
        }

    /**
     * true hides the total and subtitle, shows both counter rows, scrolls to 16dp above the amount
     * field over 500ms, rebuilds the list with no quantity and disables Continue. false only
     * reverses the visibility changes. The redeem button shows loading only while a code is
     * entered.
     */
    private fun setLoadingState(state: Boolean) = with(binding) {
        totalValue.setVisibilityOf(View.GONE, state)
        subtitleText.setVisibilityOf(View.GONE, state)
        hasPromoTitle.setVisibilityOf(
            View.GONE,
            state || promoField.isVisible || paymentViewModel.isOneTime() || subscriptionSelected
        )
        if (promoField.getText().isNotEmpty()) {
            redeemPromoButton.setLoading(state)
        }
        if (state) counterRow.root.show() else counterRow.root.hide()
        if (state) secondaryCounterRow.root.show() else secondaryCounterRow.root.hide()
        if (state) {
            binding.scrollContainer.smoothScrollTo(binding.field.top - ActivityUtils.dp(16).toInt(), 500)
            setupSubscriptionList()
            binding.next.isEnabled = false
        }
    }

    /**
     * Handles the Nothing state: it disables Continue and flags the amount field. If the promo
     * input is open, only the has-promo title is hidden. Otherwise, if that title is visible, the
     * promo controls collapse and the default title anchor returns.
     */
    private fun showCalculateEmptyState() = with(binding) {
        next.isEnabled = false
        goalOverview.title.gone()
        field.setError(resources.getString(R.string.select_less_3), true)
        setLoadingState(false)
        if (promoField.isVisible) {
            hasPromoTitle.gone()
        } else if (hasPromoTitle.isVisible) {
            resetLayoutConstraints()
            promoField.gone()
            redeemPromoButton.gone()
            promotionSuccess.root.gone()
        }
    }

    private fun onPromoSubmit() {
        val couponCode = binding.promoField.getText()
        // Empty promo text is sent as null, so the calculation runs without a coupon.
        paymentViewModel.calculate(couponCode.takeIf { it.isNotEmpty() })
    }

    /**
     * The success message is shown through the promo field's error slot. It uses the currency
     * symbol from HomeViewModel's user data and the minimum in major units, so 500 becomes symbol
     * plus formatNumber(5.0). Continue is enabled and the list gets the priced quantity.
     */
    private fun showPromoSuccess(minimumAmount: BigDecimal?) = with(binding) {
        promoField.setError(
            resources.getString(
                R.string.coupon_success_trimmed,
                homeViewModel.value.userHomeState.userData?.currencySymbol +
                        minimumAmount?.toDouble()?.div(100)?.formatNumber()
            ), true
        )
        setLoadingState(false)
        hasPromoTitle.setVisibilityOf(View.GONE, promoField.isShown)
        next.enableButton()
        setupSubscriptionList(paymentViewModel.priceResponse?.amount)
    }

    private fun showPromoError(it: String) = with(binding) {
        promoField.setError(it, true)
        setLoadingState(false)
        hasPromoTitle.setVisibilityOf(View.GONE, promoField.isShown)
        // Continue stays enabled only if the priced amount matches the entered amount: "25"
        // against 25 enables it, while text that is not a number parses to null.
        next.isEnabled = paymentViewModel.priceResponse?.amount == paymentViewModel.amount.toIntOrNull()
        setupSubscriptionList(paymentViewModel.priceResponse?.amount)
    }

    private fun showPaymentError(it: PaymentEvent.CreatePaymentError) = with(binding) {
        loadingView.setLoading(false)
        // Retry asks the view model to create the payment again, and its outcome returns as
        // another CreatePayment event.
        showGenericErrorDialog(it.error, onRetry = {
            paymentViewModel.createPayment()
        })
    }

    private fun hideLoading() {
        binding.loadingView.showLoading()
    }

    /**
     * Sets progress with the same rule as clearCalculation: yearly points for one-time, 0.0 for
     * monthly. When there is no cached response, progress is left as it is, but the statement text
     * is still switched to match the mode.
     */
    private fun updateGoalAmount() {
        paymentViewModel.oblaNorResponse?.let { response ->
            val points = if (paymentViewModel.isOneTime())
                response.statements.yearlyStatement?.totalPointsAccumulated
            else
                response.statements.monthlyStatement?.totalPointsAccumulated

            val value = points?.toDouble() ?: 0.0
            if (paymentViewModel.isOneTime()) {
                updateProgress(value + 0.0)
            } else {
                updateProgress(0.0)
            }
        }

        binding.goalOverview.statement.text =
            if (paymentViewModel.isOneTime()) resources.getString(R.string.niche_impact_statement)
            else resources.getString(R.string.monthly_impact_statement)
    }
}

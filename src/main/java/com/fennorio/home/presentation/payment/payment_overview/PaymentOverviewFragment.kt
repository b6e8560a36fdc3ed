/*
 * Drives a checkout summary screen. It fills the summary rows from the navigation arguments. On
 * Next it submits a one-time payment, updates an existing subscription, or moves on to the plan
 * payment screen. Outcomes come back from the activity-scoped view model as navigation events,
 * which this fragment turns into error dialogs, a Stripe PaymentSheet, an iDEAL setup-intent
 * confirmation through PaymentLauncher, or a move to the result or onboarding screen. PaymentSheet
 * results come to onPaymentSheetResult, while PaymentLauncher results go straight to the view
 * model's onPaymentResult, whose follow-up events return through the same navigation flow.
 */
package com.fennorio.home.presentation.payment.payment_overview

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import databinding.PaymentOverviewFragmentBinding
import logging.Logger
import app.payment.args.NavigationEvent
import app.payment.args.PaymentOverviewFragmentArgs
import app.payment.args.PaymentOverviewUiState
import java.math.BigDecimal
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.fennorio.home.presentation.payment.oblaNor

/**
 * The layout is inflated by the Fragment constructor, so the binding can only be read from
 * onViewCreated onward, while the view exists.
 */
class PaymentOverviewFragment : Fragment(R.layout.payment_overview_fragment) {
    private val binding by FragmentViewBindingDelegate(this, PaymentOverviewFragmentBinding::bind)
    private val navArgs by navArgs<PaymentOverviewFragmentArgs>()
    /**
     * Scoped to the activity, so the uiState and navigationFlow observed here, and the fields
     * copied in at the end of onViewCreated, outlive this fragment's view and are shared with
     * other fragments of the same activity.
     */
    private val viewModel: PaymentOverviewViewModel by activityViewModels {
        com.google.firebase.a_2.v0().m().paymentOverviewViewModelFactory(requireActivity())
    }
    /**
     * Taken from the activity's ViewModelStore, so homeData is the activity-wide instance; it is
     * read here only for billing details, Google Pay country and currency, and plan multipliers.
     */
    private val homeViewModel: HomeViewModel by createViewModelLazy(
        HomeViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { HomeViewModelFactory() }
    )

    /**
     * Both Stripe objects are built in onCreate because each registers for an activity result,
     * which must happen before the fragment is started; reading either before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentSheet: PaymentSheet
    private lateinit var paymentLauncher: PaymentLauncher
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)

        val publishableKey = PaymentConfiguration.getInstance(requireContext()).publishableKey
        val stripeAccountId = PaymentConfiguration.getInstance(requireContext()).stripeAccountId
        // Confirmation results from this launcher skip the fragment and go straight to
        // viewModel.onPaymentResult; the fragment only sees what that method later emits on
        // navigationFlow.
        paymentLauncher =
            PaymentLauncher.create(this, publishableKey, stripeAccountId, viewModel::onPaymentResult)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.close.setVisibilityOf(View.GONE)

        // In update mode the tertiary text set here is overwritten with the current-plan label
        // further down, so this label only shows for a one-time purchase that is not an update.
        if (navArgs.isOneTime) {
            binding.summaryRow.imageText.tertiary.text =
                resources.getString(R.string.one_time_purchase)
        }

        // Update mode needs both old values; for example oldAmountOfLeafs = 5 with oldPrice = null
        // is treated as a new purchase.
        val isForUpdateSubscription =
            (navArgs.oldAmountOfLeafs != null && navArgs.oldPrice != null)
        if (isForUpdateSubscription) {
            binding.summaryRow.textViewPrimary.show()
        } else {
            binding.summaryRow.textViewPrimary.hide()
        }

        binding.run {
            // Update mode shows the old plan in imageText and the new yearly plan in
            // imageTextYearly; a new purchase fills only imageText with the new plan.
            if (isForUpdateSubscription) {
                toolbar.title.text =
                    resources.getString(R.string.fragment_title_purchase)
                next.text = resources.getString(R.string.update_button)
                summaryRow.run {
                    imageText.primary.text =
                        resources.getString(R.string.x_leafs, navArgs.oldAmountOfLeafs)
                    imageText.secondary.text = navArgs.oldPrice
                    imageText.tertiary.text = resources.getString(R.string.current_plan)

                    imageTextYearly.primary.text =
                        resources.getString(R.string.x_leafs, navArgs.newAmountOfLeafs)
                    imageTextYearly.secondary.text = navArgs.newPrice
                    imageTextYearly.tertiary.text = resources.getString(R.string.yearly)
                }
            } else {
                toolbar.title.text =
                    resources.getString(R.string.scenario_title)
                next.text = resources.getString(
                    R.string.scenario_button,
                )
                summaryRow.run {
                    imageText.primary.text =
                        resources.getString(R.string.x_leafs, navArgs.newAmountOfLeafs)
                    imageText.secondary.text = navArgs.newPrice
                }
            }
        }

        binding.run {
            toolbar.back.setOnClickListener {
                findNavController().popBackStack()
            }


            next.setOnClickListener {
                viewModel.trackCheckoutNext()

                // The branches are checked in order, so a one-time purchase that also carries old
                // values still submits a payment rather than updating the subscription; the final
                // branch hands newPrice to the next screen under the bundle key "price".
                when {
                    navArgs.isOneTime -> {
                        viewModel.submitPayment(null)
                    }
                    navArgs.oldAmountOfLeafs != null && navArgs.oldPrice != null -> {
                        viewModel.updateSubscription(
                            merchantId = navArgs.subscriptionId,
                            amount = navArgs.newAmountOfLeafs,
                            userOffsetPlanId = navArgs.selectedOffsetPlanId
                        )
                    }
                    else -> {
                        findNavController().navigate(
                            R.id.action_paymentOverview_to_offsetPlanPaymentFragment,
                            bundleOf("price" to navArgs.newPrice)
                        )
                    }
                }

            }
        }

        binding.run {
            // Loading and Processing both start the loading view and Idle does nothing; stopping
            // the loading view is left to the navigation handler. Collection runs in the view
            // lifecycle scope, so it stops when the view is destroyed.
            viewModel
                .uiState
                .onEach { uiState ->
                    when {
                        uiState == PaymentOverviewUiState.Loading -> showLoading()
                        uiState == PaymentOverviewUiState.Idle -> {}
                        uiState == PaymentOverviewUiState.Processing -> binding.loadingView.startLoading()
                    }
                }
                .launchIn(this@PaymentOverviewFragment.viewLifecycleOwner.lifecycleScope)
        }

        viewModel
            .navigationFlow
            .onEach { navigation ->
                binding.next.enableButton()
                binding.loadingView.stopLoading(false)

                when (navigation) {
                    is NavigationEvent.SubscriptionError -> showGenericErrorDialog(
                        navigation.error,
                        onRetry = {
                            viewModel.updateSubscription(
                                merchantId = navArgs.subscriptionId,
                                amount = navArgs.newAmountOfLeafs,
                                userOffsetPlanId = navArgs.selectedOffsetPlanId
                            )
                        })
                    is NavigationEvent.PaymentError -> {
                        binding.loadingView.stopLoading(false)
                        showGenericErrorDialog(
                            navigation.error,
                            onRetry = { viewModel.createPayment() })
                    }
                    is NavigationEvent.SubscriptionSuccess -> navigateAfterSuccess()
                    is NavigationEvent.PaymentSuccess -> {
                        /** If calculationResult.discountPrice is 0,
                         * the stripe sheet is not needed.
                         * If not, continue to start stripe sheet.
                         */
                        val isOffsetPlanDiscountedToZero =
                            viewModel.calculationResult?.discountPrice?.compareTo(BigDecimal.ZERO) == 0
                        // compareTo is used instead of equals so that a scaled zero such as 0.00
                        // still counts as zero; a null calculationResult or discountPrice makes
                        // the result false.
                        if (isOffsetPlanDiscountedToZero) {
                            // Onboarding goes to the onboarding payment screen with the multiplier
                            // of the selected plan, which falls back to 1 when the plans, the
                            // matching id or its multiplier are missing.
                            if (navArgs.isFromOnboarding)
                                findNavController().navigate(
                                    PaymentOverviewFragmentDirections.actionPaymentOverviewToOnboardingPayment(
                                        bonusMultiplier = homeViewModel.homeData.offsetPlans?.offsetPlanResponse?.plans?.find { it.id == navArgs.selectedOffsetPlanId }?.multiplier
                                            ?: BigDecimal.ONE,
                                        bonusAddition = navArgs.balanceAddition
                                    )
                                ) else {
                                navigateWithFlags(isSuccessful = true)
                            }
                        } else if (!navArgs.isOneTime && navArgs.oldAmountOfLeafs != null && navArgs.oldPrice != null) {
                            // A subscription update is done through updateSubscription instead of
                            // a sheet; its outcome returns as SubscriptionSuccess or
                            // SubscriptionError.
                            viewModel.updateSubscription(
                                merchantId = navArgs.subscriptionId,
                                amount = navArgs.newAmountOfLeafs,
                                userOffsetPlanId = navArgs.selectedOffsetPlanId
                            )
                        } else {
                            // A null client secret is handled inside startPaymentSheet, which then
                            // shows the generic error dialog.
                            startPaymentSheet(navigation.paymentIntent.clientSecret)
                        }
                    }
                    is NavigationEvent.SetupIntentError -> {
                        binding.loadingView.stopLoading(false)
                        showGenericErrorDialog(
                            navigation.error
                        )
                    }
                    is NavigationEvent.SetupIntentSuccess -> {
                        // iDEAL setup intents are confirmed directly through PaymentLauncher with
                        // the bank carried by the event; other payment methods go through the
                        // PaymentSheet with the setup intent's client secret.
                        if (navigation.paymentMethod == CreateSetupIntentRequestDomainModel.PaymentMethod.IDEAL) {
                            val clientSecret = navigation.setupIntent.clientSecret
                            val idealBank = navigation.idealBank
                            if (clientSecret == null) {
                                showGenericErrorDialog(
                                    SomethingWentWrong()
                                )
                                // The label returns only from this event's lambda; the flow keeps
                                // collecting later events.
                                return@onEach
                            } else {
                                // Billing name keeps letters only and falls back to the app name when too short
                                val myName =
                                    homeViewModel.homeData.oblaNor?.nickname?.replace(
                                        "[^a-zA-Z]+".toRegex(),
                                        ""
                                    )
                                        ?: ""
                                // Names under three letters fall back to the app name, e.g. a
                                // nickname "Jo-Ann 2" strips to "JoAnn" and is kept, while "Al" or
                                // a null nickname becomes the app name.
                                val validName = when {
                                    myName.length < 3 -> getString(R.string.android_manifest_appName)
                                    else -> myName
                                }

                                val myEmail = homeViewModel.homeData.oblaNor?.email
                                val billingDetails = PaymentMethod.BillingDetails(
                                    email = myEmail,
                                    name = validName
                                )
                                // A null idealBank gives an Ideal parameter with a null bank id.
                                val idealParams =
                                    PaymentMethodCreateParams.Ideal(idealBank?.id)
                                val pmParams = PaymentMethodCreateParams.create(
                                    ideal = idealParams,
                                    billingDetails = billingDetails
                                )
                                val confirmParams = ConfirmSetupIntentParams.create(
                                    pmParams,
                                    clientSecret
                                )

                                // The result of this confirmation arrives in
                                // viewModel.onPaymentResult, registered in onCreate, not in
                                // onPaymentSheetResult.
                                paymentLauncher.confirm(confirmParams)
                            }
                        } else {

                            startPaymentSheet(navigation.setupIntent.clientSecret)
                        }
                    }
                    is NavigationEvent.PaymentMethodSelected -> {
                        // Only iDEAL leads to a separate screen here; any other selected method
                        // causes no navigation from this event.
                        if (navigation.paymentMethod == CreateSetupIntentRequestDomainModel.PaymentMethod.IDEAL) {
                            findNavController().navigate(
                                ActionOnlyNavDirections(R.id.action_paymentOverview_to_payWithIdealDirection)
                            )
                        }
                    }
                    is NavigationEvent.PaymentCompleted -> {
                        // Tracks completion and then navigates the same way as a completed
                        // PaymentSheet for a plan that is not discounted to zero.
                        viewModel.trackPurchaseComplete()
                        if (navArgs.isFromOnboarding) {
                            findNavController().navigate(
                                PaymentOverviewFragmentDirections.actionPaymentOverviewToOnboardingPayment(
                                    bonusMultiplier = homeViewModel.homeData.offsetPlans?.offsetPlanResponse?.plans?.find { it.id == navArgs.selectedOffsetPlanId }?.multiplier
                                        ?: BigDecimal.ONE,
                                    bonusAddition = navArgs.balanceAddition
                                )
                            )
                        } else {

                            navigateWithFlags(isSuccessful = true)
                        }
                    }

                    is NavigationEvent.PaymentFailed -> {
                        // A failure goes to the result screen with isSuccessful false and
                        // isUpdatingSubscription left at false.
                        navigateWithFlags(isSuccessful = false)
                    }
                }
            }
            .launchIn(this@PaymentOverviewFragment.viewLifecycleOwner.lifecycleScope)

        // Copies the arguments into the shared view model after the collectors are launched; the
        // plan id and calculation result are copied only when non-null, so a null argument leaves
        // whatever value the activity-scoped view model already holds.
        viewModel.isOneTime = navArgs.isOneTime
        navArgs.selectedOffsetPlanId?.let {
            viewModel.userOffsetPlanId = it
        }
        navArgs.calculationResult?.let {
            viewModel.calculationResult = it
        }
    }


    /**
     * Every path to the result screen goes through here; isForUpdateSubscription stays false
     * unless navigateAfterSuccess passes true, and the other result values are passed through from
     * the arguments unchanged.
     */
    private fun navigateWithFlags(
        isSuccessful: Boolean,
        isForUpdateSubscription: Boolean = false
    ) {
        findNavController().navigate(
            PaymentOverviewFragmentDirections.actionGlobalPaymentResult(
                isSuccessful = isSuccessful,
                annualFootprint = navArgs.annualFootprint,
                monthlyFootprint = navArgs.monthlyFootprint,
                finalBalance = navArgs.finalBalance,
                balanceAddition = navArgs.balanceAddition,
                isOneTime = navArgs.isOneTime,
                isUpdatingSubscription = isForUpdateSubscription,
            )
        )
    }

    private fun showLoading() {
        binding.loadingView.startLoading()
    }

    /**
     * Used only for SubscriptionSuccess, which is the one path that marks the result as a
     * subscription update.
     */
    private fun navigateAfterSuccess() {
        navigateWithFlags(isSuccessful = true, isForUpdateSubscription = true)
    }

    /**
     * Google Pay is offered only for one-time purchases when both country and currency are known,
     * in the production environment. A plan discounted to zero presents the secret as a setup
     * intent, otherwise as a payment intent; e.g. discountPrice 0.00 presents a setup intent, 9.99
     * a payment intent.
     */
    private fun startPaymentSheet(clientSecret: String?) {
        val countryCode = homeViewModel.homeData.oblaNor?.countryCode
        val currency = homeViewModel.homeData.oblaNor?.currency

        val googlePayConfiguration =
            if (currency == null || countryCode == null || !navArgs.isOneTime) {
                null
            } else {
                Logger.e("TEST -> adding GooglePayConfiguration with currency : $currency and countryCode: $countryCode")
                PaymentSheet.GooglePayConfiguration(
                    environment = PaymentSheet.GooglePayConfiguration.Environment.Production,
                    countryCode = countryCode,
                    currencyCode = currency
                )
            }
        // Stays false only when clientSecret is null, in which case no sheet opens and the generic
        // error dialog is shown instead.
        var isSheetStarted = false
        clientSecret?.let {
            val sheetConfiguration = PaymentSheet.Configuration(
                merchantDisplayName = resources.getString(R.string.android_manifest_appName),
                googlePay = googlePayConfiguration,
                allowsDelayedPaymentMethods = navArgs.isOneTime
            )
            if (viewModel.calculationResult?.discountPrice?.compareTo(BigDecimal.ZERO) == 0) {
                paymentSheet.presentWithSetupIntent(it, sheetConfiguration)
            } else {
                paymentSheet.presentWithPaymentIntent(it, sheetConfiguration)
            }
            isSheetStarted = true
        }
        if (!isSheetStarted) {
            showGenericErrorDialog(
                SomethingWentWrong()
            )
        }
    }

    /**
     * Cancelling leaves the screen as it is, with Next already re-enabled by the event that opened
     * the sheet.
     */
    private fun onPaymentSheetResult(paymentResult: PaymentSheetResult) {
        when (paymentResult) {
            is PaymentSheetResult.Canceled -> {
            }
            is PaymentSheetResult.Failed -> {
                navigateWithFlags(isSuccessful = false)
            }
            is PaymentSheetResult.Completed -> {
                viewModel.trackPurchaseComplete()
                val isOffsetPlanDiscountedToZero =
                    viewModel.calculationResult?.discountPrice?.compareTo(BigDecimal.ZERO) == 0
                // With a zero-discount plan the sheet ran a setup intent, so the payment is
                // created afterwards; if that yields PaymentSuccess, the zero-discount branch of
                // the navigation handler navigates without opening another sheet.
                if (isOffsetPlanDiscountedToZero) {
                    viewModel.createPayment()
                } else {
                    // For a plan that is not discounted to zero the sheet has already taken the
                    // payment, so this navigates straight on, to onboarding with the plan
                    // multiplier or to the result screen.
                    if (navArgs.isFromOnboarding) {
                        findNavController().navigate(
                            PaymentOverviewFragmentDirections.actionPaymentOverviewToOnboardingPayment(
                                bonusMultiplier = homeViewModel.homeData.offsetPlans?.offsetPlanResponse?.plans?.find { it.id == navArgs.selectedOffsetPlanId }?.multiplier
                                    ?: BigDecimal.ONE,
                                bonusAddition = navArgs.balanceAddition
                            )
                        )
                    } else {
                        navigateWithFlags(isSuccessful = true)
                    }
                }
            }

        }
    }

    /** Confirms as the Next button does. */
    internal fun onConfirmClicked() {
        // Goes through the same click listener, so the checkout tracking and branch choice are
        // identical to a tap; it needs the view to exist.
        binding.next.performClick()
    }
}

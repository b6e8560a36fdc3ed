/*
 * Shows the price of an offset plan before payment and passes the chosen values on to the payment
 * overview. The offset amount is the monthly footprint times the plan multiplier. The price is
 * requested with the promotion code typed into the field, which may be empty. PlanPaymentViewModel
 * publishes two flows: calculation states in uiState and request outcomes in navigation. Both are
 * collected for the view's lifetime and switch the views between loading, result, promotion and
 * error layouts. The view model's cached oblaNor and calculationResult are read throughout as the
 * current data. The activity-scoped HomeViewModel supplies the content for the quantify list.
 */
package com.fennorio.home.presentation.payment.plan_payment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.disableButton
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.invisible
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.domain.user.model.OblaNorResponseDomainModel
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.payment.adapter.PaymentQuantifyAdapter
import databinding.PlanPaymentFragmentBinding
import app.util2.NumberFormatter
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import oblanor.ui.HomeDataResult
import payment.ui.CalculationState
import payment.ui.CreatePaymentResult
import payment.ui.PlanPaymentFragmentArgs
import util.configureWindow
import util.dpToPx
import util.getColorCompat
import util.hideKeyboard
import util.navigateSafely
import util.showMessage
import java.math.BigDecimal
import kotlin.math.roundToInt

class PlanPaymentFragment : Fragment(R.layout.plan_payment_fragment) {

    private val args by navArgs<PlanPaymentFragmentArgs>()
    private val binding by FragmentViewBindingDelegate(this, PlanPaymentFragmentBinding::bind)
    /**
     * Scoped to this fragment, so its cached oblaNor and calculationResult outlive view recreation
     * while the fragment stays alive.
     */
    private val viewModel by viewModels<PlanPaymentViewModel> { PlanPaymentViewModelFactory() }
    /**
     * Scoped to the activity, so this screen reads the homeData and uiState that the activity's
     * other screens share.
     */
    private val homeViewModel by activityViewModels<HomeViewModel> { HomeViewModelFactory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.v0().l(this)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().configureWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when the plan or its multiplier is null. Example: monthlyFootprint 12 and
        // multiplier 1.5 give 18.0, which rounds to the string "18".
        args.offsetPlan?.multiplier?.run {
            viewModel.setInitialAmount(
                args.monthlyFootprint.toFloat()
                    .times(this.toFloat())
                    .roundToInt()
                    .toString()
            )
        }
        // Starting promotion layout: the field and redeem button are hidden, and only the title
        // that reveals them is shown.
        with(binding) {
            promotionSuccess.root.hide()
            promoField.hide()
            redeemPromoButton.hide()
            hasPromoTitle.show()
            redeemPromoButton.setButtonText(getString(R.string.redeem_button_text))
            next.enableButton()

            header.titleView.text = resources.getString(R.string.label_plan_payment_title)
            amountInput.hint = resources.getString(R.string.label_offset_input)

            // When the view model already holds data, for example after coming back to this
            // screen, the views are filled at once instead of waiting for a new state.
            viewModel.oblaNor?.let {
                bindOblaNor(it)
            }

            description.text = args.offsetPlan?.title?.trim()

            val calculationResult = viewModel.calculationResult
            // Uses the cached amount if a price was calculated before; null otherwise.
            setupQuantifyAdapter(calculationResult?.amount)

            (header.rootView as ImageView).setOnClickListener { findNavController().popBackStack() }
            (header.primaryView as ImageView).setOnClickListener { requireActivity().finish() }

            promoField.setOnTextChanged {
                // Clears the error as soon as the user edits the code, so a stale message does not
                // stay under new input.
                promoField.setError(null, false)
            }
            redeemPromoButton.setOnClickListener {
                // An empty code shows a required-field error instead of sending a request.
                if (promoField.text.isEmpty()) {
                    promoField.setError(resources.getString(R.string.label_promo_code_required), true)
                } else {
                    viewModel.calculatePrice(promoField.text)
                }
            }
            hasPromoTitle.setOnClickListener {
                resetPromoUi(this)
            }
            next.setOnClickListener {
                // The plan id is recorded before navigating, so the payment step receives the
                // selection.
                viewModel.selectOffsetPlan(args.offsetPlan?.id)
                navigateToPayment()
            }

        }
        // Empty shows the full loading view. CalculationLoading passes its flag to
        // setControlsEnabled, where true means loading. Any other state is only logged.
        viewModel.uiState.onEach {
            when (it) {
                is CalculationState.Empty -> handleLoading()
                is CalculationState.CalculationResult -> handleCalculatePriceSuccess(it.data)
                is CalculationState.CacheSuccess -> bindOblaNor(it.data)
                is CalculationState.CalculationLoading -> setControlsEnabled(it.isLoading)
                else -> Logger.e(it.toString())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.navigation.onEach {
            // Every outcome ends the full-screen loading first, whatever branch follows.
            binding.loadingView.setLoading(false)

            when (it) {
                is CreatePaymentResult.CalculatePriceResponseErrorV2 -> handleCalculatePriceErrorStateV2(it)
                is CreatePaymentResult.InvalidPromotionCodeError -> handlePromoError(it.error)
                is CreatePaymentResult.PromotionCodeNotFoundError -> handlePromoError(it.error)
                is CreatePaymentResult.PaymentAmountLessMinimum -> handlePromoApplied(it.minimumAmount)
                is CreatePaymentResult.CreatePaymentError -> handleCreatePaymentErrorState(it)
                is CreatePaymentResult.CreatePaymentSuccess -> navigateToPayment()
                is CreatePaymentResult.ManageSubscriptionError -> showGenericErrorDialog(
                    it.error, onDismiss = { viewModel.retrySubscription() }
                )
                is CreatePaymentResult.ManageSubscriptionSuccess -> handleManageSubscriptionSuccess(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs whenever either flow emits. It acts only once the calculation state is CacheSuccess
        // and the home load has finished, successfully or not, so the list is rebuilt after the
        // home content may have arrived.
        viewModel.uiState.combine(homeViewModel.uiState) { calculationResult, oblaNorDataResult ->
            if (calculationResult is CalculationState.CacheSuccess &&
                (oblaNorDataResult is HomeDataResult.HomeDataSuccess || oblaNorDataResult is HomeDataResult.HomeDataError)
            ) {
                setupQuantifyAdapter(viewModel.calculationResult?.amount)
                binding.loadingView.setLoading(false)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Fills the amount and total from the plan and the currency, then starts the first price
     * calculation if none is cached.
     */
    private fun bindOblaNor(oblaNor: OblaNorResponseDomainModel) {
        with(binding) {
            loadingView.setLoading(false)

            // A stored discount price means a promotion was applied earlier, so the field and the
            // success card are shown again.
            if (viewModel.calculationResult?.discountPrice != null) {
                promoField.show()
                promotionSuccess.root.show()
            }
            totalValue.hint = resources.getString(R.string.label_total_with_currency, oblaNor.currencySymbol)
            next.text = resources.getString(R.string.button_next_text)

            args.offsetPlan?.multiplier?.run {
                val amount = args.monthlyFootprint.toFloat().times(this.toFloat()).roundToInt().toString()
                amountText.text = amount
                amountInput.text = resources.getString(R.string.label_offset_value, amount)
                // The product is divided by 100 before formatting. Example: 12 × 1.5 = 18, then
                // 0.18, formatted by NumberFormatter.
                totalValue.text = resources.getString(
                    R.string.label_offset, viewModel.oblaNor?.currencySymbol,
                    NumberFormatter.formatCompactDecimal(
                        args.monthlyFootprint.toFloat().times(this.toFloat()).toDouble().div(100)
                    )
                )

                // Only requested when nothing is cached, so a recreated view with a stored result
                // does not ask for the price again.
                if (viewModel.calculationResult == null)
                    viewModel.calculatePrice(promoField.text)
            }
        }
    }

    /**
     * Reveals the promotion entry and puts the redeem button in place of the "has promo" title.
     */
    private fun resetPromoUi(views: PlanPaymentFragmentBinding) = views.run {
        promoField.show()
        // clone copies the container's current constraints, so only the total's top anchor
        // changes. It moves below the promo field with a 24 dp margin.
        ConstraintSet().apply {
            clone(binding.container)
            connect(
                R.id.total, ConstraintSet.TOP, R.id.promoField, ConstraintSet.BOTTOM,
                dpToPx(24).toInt()
            )
            applyTo(binding.container)
        }
        hasPromoTitle.hide()
        promotionSuccess.root.hide()
        redeemPromoButton.show()
    }

    // While loading, the price texts give way to the placeholder cards and the next button is disabled.
    private fun setControlsEnabled(isEnabled: Boolean) {
        with(binding) {
            if (isEnabled) totalValue.hide() else totalValue.show()
            if (isEnabled) amountInput.hide() else amountInput.show()

            // The title stays hidden while loading or while the field is already open, because the
            // field replaces it.
            if (isEnabled || promoField.isVisible) hasPromoTitle.hide() else hasPromoTitle.show()
            // The button spinner follows the loading flag only when a code was entered. A request
            // with an empty field leaves the button unchanged.
            if (promoField.text.isNotEmpty()) redeemPromoButton.setLoading(isEnabled)

            // When loading ends, the placeholder cards become invisible rather than gone, so they
            // keep their space in the layout.
            if (isEnabled) layoutCardPayfort.root.show() else layoutCardPayfort.root.invisible()
            if (isEnabled) layoutCardSummary.root.show() else layoutCardSummary.root.invisible()
            // Building the adapter with a null amount keeps the list contents without an amount
            // during loading. Ending the load does not re-enable next; the handlers below do that
            // themselves.
            if (isEnabled) {
                setupQuantifyAdapter(null)
                next.disableButton()
            }
        }
    }

    private fun handleCalculatePriceErrorStateV2(it: CreatePaymentResult.CalculatePriceResponseErrorV2) {
        with(binding) {
            setControlsEnabled(false)
            next.disableButton()
            // Closing the dialog asks for the price again with whatever code is in the field at
            // that moment.
            showGenericErrorDialog(it.error, onDismiss = {
                viewModel.calculatePrice(promoField.text)
            }, onOk = {
            }
            )
        }
    }

    private fun handleCalculatePriceSuccess(calculationResult: CalculationPriceResponseDomainModel) {
        with(binding) {
            // Next stays disabled when the calculated total equals the total of the first existing
            // subscription. Both sides are compared as doubles, so 1000 and 1000.0 match.
            next.isEnabled = !(calculationResult.totalPrice?.toDouble() == viewModel.oblaNor?.subscriptions?.firstOrNull()?.totalPrice?.toDouble())

            totalValue.text = resources.getString(
                R.string.label_offset,
                viewModel.oblaNor?.currencySymbol,
                calculationResult.totalPrice?.let { NumberFormatter.formatCompactDecimal(it.toDouble().div(100)) }.toString()
            )
            setupQuantifyAdapter(calculationResult.amount)
            setControlsEnabled(false)
            // A promotion id in the result switches the screen to the discount card.
            if (calculationResult.promotionId != null) handlePromoApplied(calculationResult)
        }
    }

    private fun handleCreatePaymentErrorState(it: CreatePaymentResult.CreatePaymentError) {
        binding.loadingView.setLoading(false)
        // Dismissing the error dialog asks the view model to retry the payment.
        showGenericErrorDialog(
            it.error,
            onDismiss = {
                viewModel.retryPayment()
            }
        )
    }

    private fun handleManageSubscriptionSuccess(result: CreatePaymentResult.ManageSubscriptionSuccess) {
        with(binding) {
            // Shows the url from the result as a message on the message background colour.
            showMessage(getColorCompat(R.color.message_background), this@PlanPaymentFragment, result.url)
        }
    }

    private fun handleLoading() {
        binding.loadingView.showLoading()
    }

    /**
     * Hides the keyboard and forwards footprints, amounts, plan and subscription ids to the
     * payment overview. It does nothing more while oblaNor is null.
     */
    private fun navigateToPayment() {
        binding.loadingView.setLoading(false)

        hideKeyboard()
        // The balance argument adds the calculated amount. Example: balance 40 and amount 18 give
        // 58; without a result the amount is 0.
        viewModel.oblaNor?.let { oblaNorResponseDomainModel ->
            findNavController().navigateSafely(
                PlanPaymentFragmentDirections.actionPlanPaymentFragmentToPaymentOverviewFragment(
                    args.annualFootprint,
                    args.monthlyFootprint,
                    oblaNorResponseDomainModel.balance.toInt() + (viewModel.calculationResult?.amount ?: 0),
                    viewModel.calculationResult?.amount ?: 0,
                    viewModel.calculationResult,
                    args.subscriptionId,
                    args.monthlyFootprint.toFloat().times(args.offsetPlan?.multiplier?.toFloat() ?: 1f).roundToInt().toString(),
                    oblaNorResponseDomainModel.currencySymbol + if (viewModel.calculationResult?.discountPrice != null)
                        viewModel.calculationResult?.discountPrice?.toDouble()?.div(100)?.let { NumberFormatter.formatCompactDecimal(it) }
                    else if (args.offsetPlan?.multiplier != null)
                        NumberFormatter.formatTwoDecimals(
                            args.monthlyFootprint.toFloat().times(args.offsetPlan?.multiplier!!.toFloat()).toDouble().div(100)
                        )
                    else NumberFormatter.formatTwoDecimals(
                        args.monthlyFootprint.toDouble().div(100)
                    ),
                    args.offsetPlan?.id,
                    args.isFromOnboarding,
                    false
                )
            )
        }
    }

    /**
     * Shows the server message on the field, ends loading and keeps next usable. The list is
     * rebuilt with the last cached amount.
     */
    private fun handlePromoError(msg: String) {
        binding.apply {
            promoField.setError(msg, true)
            setControlsEnabled(false)
            hasPromoTitle.hide()
            next.enableButton()
            setupQuantifyAdapter(viewModel.calculationResult?.amount)
        }
    }

    /**
     * Despite its name, this overload reports a code that needs a larger payment. Example: a
     * minimum of 1000 is shown as the currency symbol plus the formatted 10.
     */
    private fun handlePromoApplied(minimumAmount: BigDecimal?) {
        binding.apply {
            promoField.setError(
                resources.getString(
                    R.string.error_promo_minimum, homeViewModel.homeData.userData?.currencySymbol +
                            minimumAmount?.toDouble()?.let { NumberFormatter.formatCompactDecimal(it.div(100)) }
                ),
                true,
            )
            setControlsEnabled(false)
            hasPromoTitle.hide()
            next.enableButton()
            setupQuantifyAdapter(viewModel.calculationResult?.amount)
        }
    }

    /**
     * Applies a valid promotion: it stores the promotion id and fills the success card. The
     * original total is struck through and the discounted total and duration are shown.
     */
    private fun handlePromoApplied(calculationResult: CalculationPriceResponseDomainModel) {
        binding.apply {
            promotionSuccess.root.show()
            viewModel.savePromotionId(calculationResult.promotionId)
            with(promotionSuccess) {
                (tertiaryView as TextView).text = resources.getString(R.string.label_free_trial)
                (priceValue as TextView).text = resources.getString(
                    R.string.label_total,
                    viewModel.oblaNor?.currencySymbol,
                    calculationResult.totalPrice?.toDouble()
                        ?.div(100)?.let { NumberFormatter.formatCompactDecimal(it) }.toString()
                )
                (priceValue as TextView).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                (totalValue as TextView).text = resources.getString(
                    R.string.label_discounted_total, viewModel.oblaNor?.currencySymbol,
                    calculationResult.discountPrice?.toDouble()
                        ?.div(100)?.let { NumberFormatter.formatCompactDecimal(it) }.toString()
                )
                // The percentage is shown as given with a % sign appended. Example: 20 becomes
                // "20%".
                priceText.text = resources.getString(
                    R.string.label_first_month,
                    "${calculationResult.discountInPercentage}%"
                )
                (subtitle as TextView).text =
                    resources.getString(R.string.label_discount, calculationResult.discountDurationInMonths?.toInt())
            }
            // Re-anchors the total below the success card with a 24 dp margin, mirroring the
            // change in resetPromoUi.
            ConstraintSet().apply {
                clone(binding.container)
                connect(
                    R.id.total, ConstraintSet.TOP,
                    R.id.promotionSuccess, ConstraintSet.BOTTOM,
                    dpToPx(24).toInt()
                )
                applyTo(binding.container)
            }
            total.hide()
            totalValue.hide()
            promoField.hide()
            redeemPromoButton.hide()
            hasPromoTitle.hide()
            promotionSuccess.root.show()
        }
    }

    /**
     * Does nothing while the home content is null or empty. Each call builds a new adapter and
     * layout manager, which replaces the list, with the amount passed in.
     */
    private fun setupQuantifyAdapter(amount: Int?) {
        if (homeViewModel.homeData.content.isNullOrEmpty()) return

        val adapter = PaymentQuantifyAdapter(amount)
        adapter.submitList(homeViewModel.homeData.content)
        with(binding.quantifyList) {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    companion object {
        /** Asks for the price again with the promotion code in the field. */
        @JvmStatic
        fun refreshCalculation(fragment: PlanPaymentFragment) =
            fragment.viewModel.calculatePrice(fragment.binding.promoField.text)
    }
}

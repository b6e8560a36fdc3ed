/*
 * Shows the outcome of a payment from its navigation arguments, filling either the success
 * container or the failure container. On success it asks for an app review and blocks back
 * presses. It fills the titles, terms and subtitle according to whether the payment was one-time
 * or an update and how the final balance compares with the footprint, and it sets the balance
 * progress. Progress details are hidden when the payment method held by the activity-scoped
 * payment overview view model is IDEAL. Done finishes the payment flow through the navigator and
 * the host activity.
 */
package com.fennorio.home.presentation.payment

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.presentation.payment.payment_overview.PaymentOverviewViewModel
import com.google.firebase.a_2
import databinding.PaymentResultFragmentBinding
import navigation.AppNavigator
import navigation.PaymentFlowHost
import app.payment.result.PaymentResultFragmentArgs
import app.payment.result.PaymentResultViewModel
import util.ActivityUtils
import viewmodel.ViewModelFactoryProvider

internal class PaymentResultFragment : Fragment(com.fennorio.R.layout.payment_result_fragment) {

    private val args: PaymentResultFragmentArgs by navArgs()

    private val binding: PaymentResultFragmentBinding by FragmentViewBindingDelegate(this, PaymentResultFragmentBinding::bind)

    private val navigator: AppNavigator by lazyModuleNavigator<AppNavigator>()

    private val fragmentViewModel: PaymentResultViewModel by viewModels {
        PaymentResultViewModelFactory(this)
    }

    /**
     * Scoped to the activity, so any fragment of that activity that asks for it gets this same
     * instance and its paymentMethod.
     */
    private val paymentOverviewViewModel: PaymentOverviewViewModel by activityViewModels {
        ViewModelFactoryProvider.create(a_2.v0().viewModelFactoryProvider(), requireActivity())
    }

    /**
     * Static accessors let code outside the fragment read its arguments and trigger the done
     * action.
     */
    companion object {
        @JvmStatic
        fun argsOf(fragment: PaymentResultFragment): PaymentResultFragmentArgs = fragment.args

        @JvmStatic
        fun dismissPaymentResult(fragment: PaymentResultFragment) = fragment.onDoneClick()
    }

    /**
     * The host is told only when the activity implements PaymentFlowHost, and the navigator call
     * always happens first.
     */
    fun onDoneClick() {
        navigator.finishPaymentFlow()
        (activity as? PaymentFlowHost)?.onPaymentFlowFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Exactly one container is visible: success when isSuccessful is true, failure otherwise.
        with(binding) {
            if (args.isSuccessful) {
                paymentResultSuccessContainer.root.show()
            } else {
                paymentResultSuccessContainer.root.hide()
            }
            if (!args.isSuccessful) {
                paymentFailureContainer.root.show()
            } else {
                paymentFailureContainer.root.hide()
            }
        }

        // Creates the view model
        fragmentViewModel

        if (args.isSuccessful) {
            with(binding.paymentResultSuccessContainer) {
                requestAppReview()

                // An empty callback consumes back presses for as long as the view exists, so the
                // success screen cannot be left with back.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {}

                // Both toolbar buttons are hidden, as on the failure screen.
                setVisibilityOf(View.INVISIBLE, toolbar.close)
                setVisibilityOf(View.INVISIBLE, toolbar.back)

                tvTitle.text = resources.getString(com.fennorio.R.string.payment_result_success_title)
                // For other payments the description is left as it was.
                if (args.isOneTime) {
                    tvDescription.text = resources.getString(com.fennorio.R.string.payment_result_one_time_description)
                }
                // The progress maximum is the annual footprint for one-time payments and the
                // monthly one otherwise, so a one-time payment with annualFootprint 12 gives a
                // maximum of 12.0.
                pbPotBalance.setMaxProgress((if (args.isOneTime) args.annualFootprint else args.monthlyFootprint).toDouble())
                toolbar.tvTitle.text = if (args.isForUpdateSubscription) {
                    resources.getString(com.fennorio.R.string.payment_result_updated_title)
                } else {
                    resources.getString(com.fennorio.R.string.payment_result_toolbar_title)
                }
                // Branches are checked in order: updates first, then one-time payments below the
                // annual footprint. Any remaining non-one-time payment then takes the monthly
                // terms, which leaves the complete terms for one-time payments that reached the
                // footprint, for example one-time with finalBalance 12 and annualFootprint 12.
                tvBottomTermsDescription.text = when {
                    args.isForUpdateSubscription -> {
                        resources.getString(com.fennorio.R.string.payment_result_terms_update)
                    }
                    args.isOneTime && (args.finalBalance < args.annualFootprint) -> {
                        resources.getString(com.fennorio.R.string.payment_result_terms_one_time_short)
                    }
                    !args.isOneTime && !args.isForUpdateSubscription -> {
                        resources.getString(com.fennorio.R.string.payment_result_terms_monthly)
                    }
                    !args.isOneTime && (args.finalBalance < args.monthlyFootprint) -> {
                        resources.getString(com.fennorio.R.string.payment_result_terms_monthly)
                    }
                    else -> {
                        resources.getString(com.fennorio.R.string.payment_result_terms_complete)
                    }
                }
                // Subtitle strings are read as legacy HTML with balanceAddition inserted. One-time
                // payments split on finalBalance against annualFootprint, and every other
                // non-update payment gets the subscription subtitle.
                subtitle.text = Html.fromHtml(
                    when {
                        args.isForUpdateSubscription -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_update, args.balanceAddition.toString())
                        }
                        args.isOneTime && (args.finalBalance >= args.annualFootprint) -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_one_time_complete, args.balanceAddition.toString())
                        }
                        args.isOneTime && (args.finalBalance < args.annualFootprint) -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_one_time_short, args.balanceAddition.toString())
                        }
                        !args.isOneTime && !args.isForUpdateSubscription -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_subscription)
                        }
                        !args.isOneTime && (args.finalBalance < args.monthlyFootprint) -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_monthly_short, args.balanceAddition.toString())
                        }
                        else -> {
                            resources.getString(com.fennorio.R.string.payment_result_subtitle_monthly_complete, args.balanceAddition.toString())
                        }
                    }, Html.FROM_HTML_MODE_LEGACY
                )
                var footprint = if (args.isOneTime) args.annualFootprint else args.monthlyFootprint
                // For updates the subtitle just set is replaced and the footprint text shows only
                // the balance. Otherwise it shows balance over footprint, so finalBalance 5 with
                // monthlyFootprint 10 gives 5/10.
                if (args.isForUpdateSubscription) {
                    subtitle.text = Html.fromHtml(
                        resources.getString(com.fennorio.R.string.payment_result_subtitle_update_balance, args.balanceAddition.toString()),
                        Html.FROM_HTML_MODE_LEGACY
                    )
                    tvFootprint.text = "${args.finalBalance}"
                } else {
                    tvFootprint.text = "${args.finalBalance}/$footprint"
                }
                // Progress is finalBalance measured against the maximum set above.
                pbPotBalance.setProgress(args.finalBalance.toDouble())

                // Action code 0 is handed to the result click listener.
                tvTitle.setOnClickListener(PaymentResultClickListener(this@PaymentResultFragment, 0))

                // Each view in the progressContent group is shown unless the payment method is
                // IDEAL, and ids with no matching view are skipped.
                for (id in progressContent.referencedIds) {
                    val view = root.findViewById<View>(id)
                    view?.visibility = when {
                        paymentOverviewViewModel.paymentMethod != CreateSetupIntentRequestDomainModel.PaymentMethod.IDEAL -> {
                            View.VISIBLE
                        }
                        else -> {
                            View.GONE
                        }
                    }
                }

                nsvScroll.fadeIn()
            }
        } else {
            // Failure reuses the payment toolbar title, hides both buttons and turns btnTerms into
            // a retry button with action code 1.
            with(binding.paymentFailureContainer) {
                toolbar.tvTitle.text = resources.getString(com.fennorio.R.string.payment_result_toolbar_title)
                setVisibilityOf(View.INVISIBLE, toolbar.close)
                setVisibilityOf(View.INVISIBLE, toolbar.back)

                btnTerms.text = resources.getString(com.fennorio.R.string.payment_result_retry)

                btnTerms.setOnClickListener(PaymentResultClickListener(this@PaymentResultFragment, 1))
            }
        }
    }

    /**
     * The activity is refreshed on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()

        activity?.let {
            ActivityUtils.refreshActivity(it)
        }
    }
}

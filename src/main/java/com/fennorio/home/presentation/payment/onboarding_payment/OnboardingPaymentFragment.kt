/*
 * Shows the onboarding payment-result screen. It asks for an app review, hides the toolbar's back
 * and close buttons, and puts the paid amount into the title message. The action button reloads
 * user data in the activity-shared home view model before navigating on. The payment-result view
 * model is created here in the fragment's own scope. The companion lets outside code trigger the
 * same click.
 */
package com.fennorio.home.presentation.payment.onboarding_payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.navArgs
import args.OnboardingPaymentFragmentArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.home.R
import com.fennorio.home.databinding.OnboardingPaymentViewBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.payment.requestAppReview
import app.payment.result.PaymentResultViewModel
import I2.AppNavigator
import java.math.BigDecimal

class OnboardingPaymentFragment : Fragment(R.layout.onboarding_payment_view) {
    private val navArgsLazy by navArgs<OnboardingPaymentFragmentArgs>()
    private val binding: OnboardingPaymentViewBinding by FragmentViewBindingDelegate(
        this,
        OnboardingPaymentViewBinding::bind
    )
    private val navigator by lazyModuleNavigator<AppNavigator>()
    /**
     * Scoped to the activity, so reloadUserData reaches the instance shared across that activity's
     * fragments.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }
    private val paymentViewModel: PaymentResultViewModel by viewModels { PaymentViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestAppReview()
        setVisibilityOf(View.GONE, binding.toolbar.back)
        setVisibilityOf(View.GONE, binding.toolbar.close)
        binding.toolbar.title.text = getString(R.string.payment_result_title)
        binding.titleText.text = resources.getString(
            R.string.payment_result_message,
            (navArgsLazy.amount * (BigDecimal(100))).toInt().toString()
        )
        binding.actionButton.setOnClickListener {
            homeViewModel.reloadUserData()
            // Pops the back stack up to and including nav_version_onboarding, so back cannot
            // return into it.
            navigator.navigate(
                NavOptions.Builder().setPopUpTo(R.id.nav_version_onboarding, true).build()
            )
        }
        // Reading the property makes the view model be created here.
        paymentViewModel.javaClass
    }

    companion object {
        /** The action button's click, for app.ui.ClickHandler's kind 4. */
        @JvmStatic
        fun onNextClicked(fragment: OnboardingPaymentFragment) {
            // Runs the listener set in onViewCreated, so the view must already exist.
            fragment.binding.actionButton.performClick()
        }
    }
}

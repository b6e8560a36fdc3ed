/*
 * Shows the offset plans from the activity-wide HomeViewModel as a horizontal, page-snapping
 * carousel and lets the user pick one. The picked position lives in the fragment's own
 * PurchaseImpactViewModel and is mirrored into the adapter, so it survives a rebuilt view.
 * onViewCreated wires the views and must run before onContinueClicked, which reads the adapter's
 * list, tracks the start and opens checkout. onBackClicked leaves either the whole payment flow or
 * only this screen.
 */
package com.fennorio.home.presentation.payment.purchase_impact

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.BannerPagerBinding
import app.offset.ui.OffsetPlanAdapter
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.attachSnapHelper
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.HomeViewModel
import navigator.AppNavigator
import purchaseimpact.PurchaseImpactViewModel
import com.fennorio.home.presentation.payment.calculationPrice
import com.fennorio.home.presentation.payment.calculate
import com.fennorio.home.presentation.payment.oblaNor

// The offset plans as a carousel after a purchase choice: continue opens the chosen plan's checkout.
class PurchaseImpactFragment : Fragment(R.layout.purchase_impact_fragment) {

    private val binding by FragmentViewBindingDelegate(this, BannerPagerBinding::bind)
    private val viewModel: PurchaseImpactViewModel by viewModels { PurchaseImpactViewModelFactory() }
    /**
     * activityViewModels scopes HomeViewModel to the activity, so it is one instance shared with
     * other fragments that ask for it in the same activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }
    private val navigator by lazyModuleNavigator<AppNavigator>()

    internal lateinit var offsetPlanAdapter: OffsetPlanAdapter

    /**
     * Bundle.getBoolean gives false for a missing key, and a missing arguments bundle also gives
     * false.
     */
    private val isFromOnboarding: Boolean
        get() = arguments?.getBoolean("isFromOnboarding") ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarBinding.iconView.setOnClickListener(PurchaseImpactClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(PurchaseImpactClickListener(this, 1))
        binding.primaryButton.setOnClickListener(PurchaseImpactClickListener(this, 2))

        val homeData = homeViewModel.homeData
        // A null at any step, or no offset plans at all, yields an empty list, which disables
        // continue below.
        val plans = homeData.offsetPlans?.offsetPlanResponse?.plans.orEmpty()
        offsetPlanAdapter = OffsetPlanAdapter(
            homeData.offsetPlans?.calculationPrice,
            homeData.calculate?.monthlyFootprint?.toInt(),
            homeData.oblaNor?.currencySymbol,
            null
        ) { _, _, _, position ->
            viewModel.selectedPosition = position
            offsetPlanAdapter.selectedPosition = position
            // notifyDataSetChanged rebinds every item, so the previously selected card also
            // redraws as unselected.
            offsetPlanAdapter.notifyDataSetChanged()
        }
        // Restores the position kept in the view model before the list is shown, so the earlier
        // choice is still marked after a configuration change.
        offsetPlanAdapter.selectedPosition = viewModel.selectedPosition
        offsetPlanAdapter.submitList(plans)
        binding.list.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = offsetPlanAdapter
            attachSnapHelper(PagerSnapHelper(), OffsetPlanPageListener(this@PurchaseImpactFragment, binding))
        }
        binding.primaryButton.isEnabled = plans.isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun onBackClicked(fragment: PurchaseImpactFragment) {
            // From onboarding the whole payment flow is left; otherwise only this screen.
            if (fragment.isFromOnboarding) {
                fragment.navigator.finishPaymentFlow()
            } else {
                fragment.findNavController().navigateUp()
            }
        }

        @JvmStatic
        fun onContinueClicked(fragment: PurchaseImpactFragment) {
            val plans = fragment.offsetPlanAdapter.currentList
            // A position outside the list ends here with nothing tracked or opened: with two plans
            // and selectedPosition 2, getOrNull returns null.
            val plan = plans.getOrNull(fragment.viewModel.selectedPosition) ?: return
            val calculate = fragment.homeViewModel.homeData.calculate
            fragment.viewModel.trackPurchaseStart(plan.title)
            // Missing footprints go to checkout as 0, while the adapter received null for them.
            // The subscription id is the first subscription's, or null when there is none.
            fragment.navigator.openPlanCheckout(
                calculate?.annualFootprint?.toInt() ?: 0,
                calculate?.monthlyFootprint?.toInt() ?: 0,
                fragment.homeViewModel.homeData.oblaNor?.subscriptions?.firstOrNull()?.id,
                plan,
                fragment.isFromOnboarding
            )
        }
    }
}

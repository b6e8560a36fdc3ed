/*
 * Shows the iDEAL banks in a two-column grid and passes the user's choice back to the payment
 * overview screen. The fragment collects the bank list from its own view model and builds a
 * BankAdapter once the list arrives. The Next button stays disabled until the adapter reports a
 * selection. Pressing Next hands the selected bank to the activity-scoped PaymentOverviewViewModel
 * and navigates up. A language selector re-renders only the title text in the chosen language.
 */
package com.fennorio.home.presentation.payment.payment_overview

import banks.BankAdapter
import app.ui.SpacingItemDecoration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.disableButton
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.home.R
import com.fennorio.home.databinding.SelectIdealBankFragmentBinding
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankViewModel.SelectIdealBankState
import com.lokalise.sdk.Lokalise
import factory.AbstractFactory
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.payment.model.IdealBankResponseDomainModel
import helpers.ViewFinder
import units.dpToPx

class SelectIdealBankFragment : Fragment(R.layout.select_ideal_bank_fragment) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Filled by the inject call in onCreate; paymentViewModel's factory reads it, so that view
     * model must not be resolved before onCreate runs.
     */
    @Inject
    lateinit var abstractFactory: AbstractFactory

    private val binding by FragmentViewBindingDelegate(this, SelectIdealBankFragmentBinding::bind)
    private val selectIdealBankViewModel by viewModels<SelectIdealBankViewModel> { SelectIdealBankViewModelFactory() }
    /**
     * Activity scope makes this the same instance the payment overview screen uses, so the bank
     * stored here is still there after navigating up.
     */
    private val paymentViewModel by activityViewModels<PaymentOverviewViewModel> {
        AbstractFactory.create(abstractFactory, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so abstractFactory is set by the time the Next listener first
        // resolves paymentViewModel.
        com.google.firebase.a_2.v0().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            toolbar.toolbarTitle.setText(R.string.payment_overview_available_payment_option_select_bank)
            setVisibilityOf(View.GONE, toolbar.close)
            toolbar.backIcon.setOnClickListener {
                ViewFinder.findNavController(this@SelectIdealBankFragment).navigateUp()
            }
            list.layoutManager = GridLayoutManager(requireContext(), 2)
            list.addItemDecoration(SpacingItemDecoration(16.dpToPx().toInt()))
            languageSelector.setNoticeLanguageListener(this@SelectIdealBankFragment::setNoticeLanguage)
            // Only the selection callback passed to BankAdapter in displayBanks enables it again.
            next.disableButton()
            next.setOnClickListener {
                // Before any Success state there is no BankAdapter, so the cast yields null and a
                // click neither stores a bank nor navigates.
                val adapter = list.adapter as? BankAdapter
                adapter?.let {
                    paymentViewModel.setupIdealIntent(it.selectedBank())
                    ViewFinder.findNavController(this@SelectIdealBankFragment).navigateUp()
                }
            }
        }

        // Collection is bound to the view lifecycle, so it stops when the view is destroyed and
        // replays the current state when the view is recreated.
        selectIdealBankViewModel.state.onEach {
            when (it) {
                SelectIdealBankState.Loading -> Unit
                is SelectIdealBankState.Success -> displayBanks(it.banks)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun displayBanks(banks: List<IdealBankResponseDomainModel>) {
        binding.apply {
            // Each Success replaces the whole adapter, which drops any earlier selection; the
            // lambda is the selection callback.
            list.adapter = BankAdapter({
                binding.next.enableButton()
            }, banks)
        }
    }

    // Switches Lokalise to the chosen language only while the notice text is set, then restores the initial locale
    private fun setNoticeLanguage(locale: Locale) {
        binding.apply {
            val initialLocale = Locale.getDefault()
            Lokalise.setLocale(locale.language)
            titleText.setText(R.string.payment_overview_available_payment_option_ideal)
            Lokalise.setLocale(initialLocale.language)
        }
    }

}

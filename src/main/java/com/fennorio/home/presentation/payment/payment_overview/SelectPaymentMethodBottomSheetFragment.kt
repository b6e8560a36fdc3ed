/*
 * Bottom sheet that lets the user choose how to pay the amount given in its navigation arguments;
 * each choice goes to the activity-scoped PaymentOverviewViewModel through submitPayment, and then
 * the sheet dismisses itself. Click listeners carry an action number that routes back to
 * selectIdeal, selectNone or dismiss.
 */
package com.fennorio.home.presentation.payment.payment_overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.payment.args.SelectPaymentMethodArgs
import com.fennorio.core_module.domain.payment.model.CreateSetupIntentRequestDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.home.databinding.SelectPaymentMethodFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import factory.AbstractFactory
import javax.inject.Inject

class SelectPaymentMethodBottomSheetFragment : BottomSheetDialogFragment() {

    private val binding by FragmentViewBindingDelegate(this, SelectPaymentMethodFragmentBinding::bind)
    private val navArgs: SelectPaymentMethodArgs by navArgs()

    /**
     * Created lazily on first use, so abstractFactory must already be injected in onCreate;
     * activity scope makes this the same instance that other fragments of the same activity get.
     */
    private val viewModel by activityViewModels<PaymentOverviewViewModel> { abstractFactory.create(requireActivity()) }

    @Inject
    lateinit var abstractFactory: AbstractFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.v0().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.fennorio.R.layout.select_payment_method_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The label formats the amount from navArgs into the payment_method_amount_label
            // string.
            label.text = getString(com.fennorio.R.string.payment_method_amount_label, navArgs.amount())
            // Action 0 only dismisses, 1 picks iDEAL, and 2 falls into the listener's else branch,
            // which submits with no method.
            icon.setOnClickListener(SelectPaymentMethodClickListener(this@SelectPaymentMethodBottomSheetFragment, 0))
            secondCard.setOnClickListener(SelectPaymentMethodClickListener(this@SelectPaymentMethodBottomSheetFragment, 1))
            firstCard.setOnClickListener(SelectPaymentMethodClickListener(this@SelectPaymentMethodBottomSheetFragment, 2))
        }
    }

    fun selectNone() {
        viewModel.submitPayment(null)
        dismiss()
    }

    fun selectIdeal() {
        viewModel.submitPayment(CreateSetupIntentRequestDomainModel.PaymentMethod.IDEAL)
        dismiss()
    }

}

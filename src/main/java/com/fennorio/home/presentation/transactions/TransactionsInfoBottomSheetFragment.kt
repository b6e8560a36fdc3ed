/*
 * Shows a bottom sheet with information about transactions. `onCreateView` inflates the layout,
 * and the binding delegate binds to that inflated view. `onViewCreated` then sizes the sheet with
 * its scroll view at a 0.9 height ratio and fills the card row header.
 */
package com.fennorio.home.presentation.transactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.home.R
import com.fennorio.home.databinding.TransactionHistoryInfoBottomSheetFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TransactionsInfoBottomSheetFragment : BottomSheetDialogFragment() {
    private val binding: TransactionHistoryInfoBottomSheetFragmentBinding by FragmentViewBindingDelegate(
        this,
        TransactionHistoryInfoBottomSheetFragmentBinding::bind
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.transaction_history_info_bottom_sheet_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).configureBottomSheet(
            containerView = binding.root as ViewGroup,
            scrollView = binding.scrollView,
            maxHeightRatio = 0.9f
        )
        binding.cardRowBinding.titleView.text = resources.getString(R.string.loyalty_transactions_info_title)
        // `INVISIBLE` rather than gone keeps the view's space, so the header layout does not
        // shift.
        binding.cardRowBinding.firstView.setVisibilityOf(View.INVISIBLE)
        // The second header view acts as the close control for the sheet.
        binding.cardRowBinding.secondView.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        const val FLAG_NONE = 0
    }
}

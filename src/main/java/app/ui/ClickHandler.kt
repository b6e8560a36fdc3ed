/*
 * Dispatches clicks from several screens through one listener. The integer action picks a branch,
 * and target is cast to the type that branch expects, so a code paired with the wrong target fails
 * with a ClassCastException only when the view is clicked. Each branch acts on its target alone,
 * and the handler keeps no state of its own.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.presentation.forceupdate.ForceUpdateActivity
import com.fennorio.core_module.presentation.util.dialog.showExceptionDialog
import com.fennorio.core_module.presentation.util.view.LanguageMenuItemListener
import com.fennorio.core_module.presentation.util.view.LanguageSelectorView
import com.fennorio.home.presentation.oblanor.OblaNorStrategyFragment
import com.fennorio.home.presentation.payment.onboarding_payment.OnboardingPaymentFragment
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankFragment
import com.fennorio.home.presentation.transactions.TransactionsHistoryFragment
import com.fennorio.home.presentation.transactions.TransactionsInfoBottomSheetFragment
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import helpers.ViewFinder

class ClickHandler(val action: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Retry runs through the holder's static entry point, which invokes the retry lambda
            // the holder was built with.
            0 -> LoadStateAdapter.LoadStateViewHolder.onRetryClicked(target as LoadStateAdapter.LoadStateViewHolder)
            1 -> {
                val activity = target as ForceUpdateActivity
                // Opens the store listing; shows an error dialog when that fails
                try {
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.fennorio")
                    // With the package pinned there is no browser fallback: if the store app is
                    // absent, startActivity throws and the catch below shows the dialog.
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    activity.showExceptionDialog(SomethingWentWrong())
                }
            }
            2 -> {
                val selectorView = target as LanguageSelectorView
                // The popup is anchored to the selector view, and the menu item listener is given
                // that same view so it can act on the chosen item.
                val menu = PopupMenu(selectorView.context, selectorView)
                menu.menuInflater.inflate(com.fennorio.R.menu.language_menu, menu.menu)
                menu.setOnMenuItemClickListener(LanguageMenuItemListener(selectorView))
                menu.show()
            }
            3 -> (target as OblaNorStrategyFragment).dismiss()
            4 -> OnboardingPaymentFragment.onNextClicked(target as OnboardingPaymentFragment)
            5 -> ViewFinder.findNavController(target as SelectIdealBankFragment).navigateUp()
            6 -> ViewFinder.findNavController(target as TransactionsHistoryFragment).navigateUp()
            7 -> ViewFinder.findNavController(target as TransactionsInfoBottomSheetFragment).navigateUp()
            else -> PaymentOptionsActivity.F(target as PaymentOptionsActivity, view)
        }
    }
}

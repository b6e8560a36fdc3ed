package com.fennorio.home.presentation.payment

import I2.FennoRioModuleNavigatorProvider
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

// The purchase jobs from the home screen: buy leaves, a plan from the purchase impact screen, the
// payment-method sheet with card or iDEAL, and the payment result, against the backend replacement
// and the Stripe stand-in.
class PaymentJourneyTest : AppTest() {

    private fun screen() = currentFragment()?.javaClass?.simpleName

    private fun waitForScreen(name: String) = waitFor(name, 15_000) { screen() == name }

    private fun navigator() =
        (activity as FennoRioModuleNavigatorProvider).provideModuleNavigator() as navigator.AppNavigator

    private fun isEnabled(id: Int) = shownViews().firstOrNull { it.id == id }?.isEnabled == true

    private fun account() = backend.accounts.values.single()

    /** Take Action's offset button: the buy-leaves screen for the user's footprint. */
    private fun openBuyLeaves() {
        waitForText("Take Action")
        navigator().navigateToCalculatorResult(8800, 733, null, false, true)
        waitForScreen("PaymentFragment")
    }

    /** The purchase impact carousel, then Next on its first plan: the plan checkout, priced. */
    private fun openPlanCheckout() {
        waitForText("Take Action")
        click("Take Action")
        waitForText("Start")
        navigator().navigateToFootprintDetails(false, false, null)
        waitForScreen("PurchaseImpactFragment")
        waitForText("Offset half of your footprint.")
        click("Next")
        waitForScreen("PlanPaymentFragment")
        waitFor("the plan's price", 15_000) { isEnabled(R.id.plan_payment_next) }
    }

    @Test
    fun buyLeavesPricesTheAmountAndGoesOnToTheOverview() {
        openHome()
        openBuyLeaves()
        type(R.id.payment_amount_field, "200")
        waitFor("the price", 15_000) { isEnabled(R.id.payment_next) }
        assertTrue(isShown("€2"))
        assertTrue(isShown("200 leaves"))
        click(R.id.payment_next)
        waitForScreen("PaymentOverviewFragment")
        assertTrue(isShown("200 leaves"))
        assertTrue(isShown("€2"))
    }

    @Test
    fun aPlanPaidByCardStartsTheSubscriptionAndShowsTheResult() {
        openHome()
        openPlanCheckout()
        click(R.id.plan_payment_next)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        waitFor("the payment-method sheet") { shownViews().any { it.id == R.id.first_card } }
        PaymentSheet.nextResult = PaymentSheetResult.Completed
        click(R.id.first_card)
        waitForScreen("PaymentResultFragment")
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/subscription" })
        assertEquals(1, account().subscriptions.size)
    }

    @Test
    fun iDealPaysThroughTheChosenBank() {
        openHome()
        openPlanCheckout()
        click(R.id.plan_payment_next)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        waitFor("the payment-method sheet") { shownViews().any { it.id == R.id.social_bar } }
        click(R.id.social_bar)
        waitForScreen("SelectIdealBankFragment")
        val list = shownViews().filterIsInstance<RecyclerView>().first { it.adapter != null && it.adapter!!.itemCount > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        PaymentLauncher.nextResult = PaymentResult.Completed
        click(R.id.cancel_button_2)
        waitForScreen("PaymentResultFragment")
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/setup-intent" })
        assertEquals(1, account().subscriptions.size)
    }
}

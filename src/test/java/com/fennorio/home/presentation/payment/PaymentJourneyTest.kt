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

    /** Signs in, chooses a plan and confirms the overview, which opens the payment-method sheet. */
    private fun openPaymentMethodSheet() {
        openHome()
        openPlanCheckout()
        click(R.id.plan_payment_next)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        waitFor("the payment-method sheet") { shownViews().any { it.id == R.id.first_card } }
    }

    @Test
    fun aPlanPaidByCardStartsTheSubscriptionAndShowsTheResult() {
        openPaymentMethodSheet()
        PaymentSheet.nextResult = PaymentSheetResult.Completed
        click(R.id.first_card)
        waitForScreen("PaymentResultFragment")
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/subscription" })
        assertEquals(1, account().subscriptions.size)
    }

    @Test
    fun iDealPaysThroughTheChosenBank() {
        openPaymentMethodSheet()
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

    @Test
    fun aOneTimePaymentThatStripeRefusesShowsTheFailureAndCountsNothing() {
        openHome()
        openBuyLeaves()
        click("One time")
        type(R.id.payment_amount_field, "300")
        waitFor("the price", 15_000) { isEnabled(R.id.payment_next) }
        click(R.id.payment_next)
        waitForScreen("PaymentOverviewFragment")
        val before = account().balance
        PaymentSheet.nextResult = PaymentSheetResult.Failed(IllegalStateException("card declined"))
        click(R.id.payment_overview_next)
        waitForScreen("PaymentResultFragment")
        assertTrue(isShown("Try again"))
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/one-time" })
        assertEquals(before, account().balance)
    }

    @Test
    fun anUnknownPromotionCodeIsAnsweredWithItsErrorAndAKnownOneIsRedeemed() {
        openHome()
        openBuyLeaves()
        type(R.id.payment_amount_field, "200")
        waitFor("the price", 15_000) { isEnabled(R.id.payment_next) }
        click("Have a promo code?")
        type(R.id.payment_promo_field, "NOPE")
        click(R.id.payment_redeem_button)
        waitFor("the code's answer", 15_000) { backend.received.any { it.body.clone().readUtf8().contains("NOPE") } }
        advance(500)
        // The field keeps the code and its error line names it.
        assertEquals(2, shownTexts().count { it == "NOPE" })
        type(R.id.payment_promo_field, "WELCOME10")
        click(R.id.payment_redeem_button)
        waitForText("Promotion applied", 15_000)
        assertTrue(isShown("€1.8"))
        assertTrue(isShown("You save 10%"))
    }
}

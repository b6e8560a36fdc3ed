/*
 * Drives the app through its purchase screens and checks each outcome in two places: on screen,
 * and in the backend's recorded requests and stored account. Each test opens home and reaches a
 * checkout, either by tapping or by calling the app navigator directly. It then sets the payment
 * sheet's or launcher's next result before the tap that presents it, and asserts on the result
 * screen, on backend.received or on the single account. The helpers build on one another:
 * openPaymentMethodSheet uses openPlanCheckout, and the footprint and buy-leaves openers first
 * wait for the user's name so the user is loaded before navigating.
 */
package com.fennorio.home.presentation.payment

import I2.FennoRioModuleNavigatorProvider
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import android.content.Intent
import android.widget.TextView
import backend.BackendServer
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest
import java.math.BigDecimal
import java.util.UUID

// The purchase jobs from the home screen: buy leaves, a plan from the purchase impact screen, the
// payment-method sheet with card or iDEAL, the payment result, footprint changes, a subscription
// update, the onboarding purchase and the buy-leaves rules, against the backend replacement and the
// Stripe stand-in.
class PaymentJourneyTest : AppTest() {

    /**
     * Fragments are matched by simple class name, so every waitForScreen string must equal a
     * fragment class name exactly; the result is null while no fragment is current.
     */
    private fun screen() = currentFragment()?.javaClass?.simpleName

    /**
     * Waits, with a 15_000 allowance, until the current fragment's class name equals the given
     * name, which also labels the wait.
     */
    private fun waitForScreen(name: String) = waitFor(name, 15_000) { screen() == name }

    /**
     * The activity must implement FennoRioModuleNavigatorProvider and hand out an AppNavigator, or
     * the casts throw; tests use it to jump straight to screens that would otherwise need a
     * recalculation first.
     */
    private fun navigator() =
        (activity as FennoRioModuleNavigatorProvider).provideModuleNavigator() as navigator.AppNavigator

    /**
     * Looks only among shown views, so a hidden or absent view counts as disabled instead of
     * failing the lookup.
     */
    private fun isEnabled(id: Int) = shownViews().firstOrNull { it.id == id }?.isEnabled == true

    /**
     * single() throws unless the backend holds exactly one account, so each test must sign in or
     * seed only one.
     */
    private fun account() = backend.accounts.values.single()

    /** The signed-in account, already holding a monthly subscription of 733 leaves for €7.33. */
    private fun subscriber(email: String = "mia@example.com") {
        // A name-based UUID of the email with the dashes removed, so the same email always yields
        // the same key.
        val sub = "auth0|" + UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", "")
        backend.accounts[sub] = BackendServer.Account(sub, email).apply {
            country = mapOf("country" to "Netherlands", "countryCode" to "NL", "currency" to "EUR", "currencySymbol" to "€")
            // amount and totalPrice are both 733, the monthly leaves footprint(8800) gives (8800 /
            // 12 = 733 with integer division), shown as €7.33 at a cent a leaf.
            subscriptions += mutableMapOf<String, Any?>("id" to "sub_1", "amount" to 733, "totalPrice" to 733, "interval" to "month")
        }
    }

    /**
     * Integer division: footprint(12000) gives a monthly 1000 and footprint(8800) a monthly 733,
     * the numbers the footprint-change tests look for.
     */
    private fun footprint(annual: Int) = CalculateFootprintResponseDomainModel(BigDecimal(annual), BigDecimal(annual / 12))

    /** A recalculation that raised the footprint (or lowered it), as the breakdown's "What can I do about it" hands it on. */
    private fun openFootprintChanges(new: Int = 12000, old: Int = 8800) {
        waitForText("mia") // the user is loaded, as after a recalculation
        // New comes before old, so with the defaults the monthly footprint rises from 733 to 1000.
        navigator().openFootprintComparison(footprint(new), footprint(old))
        waitForScreen("FootprintChangesFragment")
    }

    /** Take Action's offset button: the buy-leaves screen for the user's footprint. */
    private fun openBuyLeaves() {
        waitForText("mia") // the user is loaded and cached, whose currency prices the amounts
        // 8800 and 733 are the same annual and monthly pair that footprint(8800) yields.
        navigator().navigateToCalculatorResult(8800, 733, null, false, true)
        waitForScreen("PaymentFragment")
    }

    /**
     * My Impact's "Offset your footprint": the purchase impact carousel, then Next on its first plan (or Take Action's
     * half plan), priced.
     */
    private fun openPlanCheckout(fromTakeAction: Boolean = false) {
        if (fromTakeAction) {
            click("Take Action")
            // The half plan of a 733-leaf month is labelled € 3.67, with the space that the label
            // carries.
            click("€ 3.67 a month")
        } else {
            click("Offset your footprint")
            waitForScreen("PurchaseImpactFragment")
            waitForText("Offset half of your footprint.")
            click("Next")
        }
        waitForScreen("PlanPaymentFragment")
        // The plan's Next button is enabled only once its price has arrived, so waiting on it
        // keeps callers from tapping too early.
        waitFor("the plan's price", 15_000) { isEnabled(R.id.plan_payment_next) }
    }

    @Test
    fun buyLeavesPricesTheAmountAndGoesOnToTheOverview() {
        openHome()
        openBuyLeaves()
        type(R.id.payment_amount_field, "200")
        // Next stays disabled until the typed amount is priced; 200 leaves come back as €2.
        waitFor("the price", 15_000) { isEnabled(R.id.payment_next) }
        assertTrue(isShown("€2"))
        assertTrue(isShown("200 leaves"))
        click(R.id.payment_next)
        waitForScreen("PaymentOverviewFragment")
        // The overview repeats the same leaves and price, so the amount was carried over from the
        // buy-leaves screen.
        assertTrue(isShown("200 leaves"))
        assertTrue(isShown("€2"))
    }

    /**
     * Signs in, chooses a plan (on My Impact or Take Action; as a free trial with a 100% code) and confirms the
     * overview, which opens the payment-method sheet.
     */
    private fun openPaymentMethodSheet(freeTrial: Boolean = false, fromTakeAction: Boolean = false) {
        openHome()
        openPlanCheckout(fromTakeAction)
        if (freeTrial) {
            click("Have a promo code?")
            type(R.id.promoField, "FREEMONTH")
            click(R.id.plan_payment_redeem_button)
            waitForText("Free trial", 15_000)
        }
        click(R.id.plan_payment_next)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        // The sheet counts as open once its first_card option is shown.
        waitFor("the payment-method sheet") { shownViews().any { it.id == R.id.first_card } }
    }

    @Test
    fun aPlanPaidByCardStartsTheSubscriptionShowsTheResultAndReturnsHome() {
        openPaymentMethodSheet(fromTakeAction = true)
        // The result must be set before the tap that presents the sheet; Completed lets the app go
        // on to create the subscription.
        PaymentSheet.nextResult = PaymentSheetResult.Completed
        click(R.id.first_card)
        waitForScreen("PaymentResultFragment")
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/subscription" })
        assertEquals(1, account().subscriptions.size)

        // Tapping the result title leaves the result screen for home.
        click(R.id.payment_result_title)
        waitForScreen("BottomNavigationFragment")
        waitFor("the subscription on Take Action") { shownTexts().any { it.startsWith("Next payment on") } }
        // Counting /user requests before the pull gives a baseline, so the wait below proves the
        // refresh itself loaded the user again.
        val users = backend.received.count { it.path == "/user" }
        pullToRefresh()
        waitFor("the reload") { backend.received.count { it.path == "/user" } > users }
    }

    @Test
    fun aFreeTrialPlanStartsTheSubscriptionOnceTheCardIsSaved() {
        openPaymentMethodSheet(freeTrial = true)
        PaymentSheet.nextResult = PaymentSheetResult.Completed
        click(R.id.first_card)
        waitForScreen("PaymentResultFragment")
        // With FREEMONTH nothing is charged, yet saving the card still leaves exactly one
        // subscription on the account.
        assertEquals(1, account().subscriptions.size)
    }

    @Test
    fun iDealPaysThroughTheChosenBank() {
        openPaymentMethodSheet()
        click(R.id.social_bar)
        waitForScreen("SelectIdealBankFragment")
        // The first RecyclerView whose adapter has rows is the bank list, and its first bank is
        // tapped.
        val list = shownViews().filterIsInstance<RecyclerView>().first { it.adapter != null && it.adapter!!.itemCount > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Set after choosing the bank and before cancel_button_2 confirms, so the launcher reports
        // a completed payment.
        PaymentLauncher.nextResult = PaymentResult.Completed
        click(R.id.cancel_button_2)
        waitForScreen("PaymentResultFragment")
        // iDEAL goes through a setup intent, after which one subscription is stored.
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
        // The balance is read before paying so that the final check compares it against the
        // account's own starting value.
        val before = account().balance
        // A failed sheet makes the result screen offer Try again, even though the one-time payment
        // was already created on the backend.
        PaymentSheet.nextResult = PaymentSheetResult.Failed(IllegalStateException("card declined"))
        click(R.id.payment_overview_next)
        waitForScreen("PaymentResultFragment")
        assertTrue(isShown("Try again"))
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/payments/one-time" })
        // Creating the payment adds no leaves; only a completed sheet would.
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
        // The field keeps the code and its error line names it.
        waitFor("the code's answer", 15_000) { shownTexts().count { it == "NOPE" } == 2 }
        // The refused code is not kept: the new amount is priced without it.
        type(R.id.payment_amount_field, "300")
        // 300 leaves with no discount are priced at €3, so the refused code was dropped.
        waitFor("the new amount's price", 15_000) { isShown("€3") && isEnabled(R.id.payment_next) }
        // clone() reads a copy and leaves the recorded body intact; only the redeem request
        // carried NOPE, so re-pricing did not send it again.
        assertEquals(1, backend.received.count { it.body.clone().readUtf8().contains("NOPE") })
        type(R.id.payment_promo_field, "WELCOME10")
        click(R.id.payment_redeem_button)
        waitForText("Promotion applied", 15_000)
        // 300 leaves at €3, less 10%, give €2.7.
        assertTrue(isShown("€2.7"))
        assertTrue(isShown("You save 10%"))
        // The redeemed code prices the next amount too, which goes on to the overview.
        type(R.id.payment_amount_field, "400")
        // 400 leaves at €4, less 10%, give €3.6, so the redeemed code carries over to a new
        // amount.
        waitForText("€3.6", 15_000)
        click(R.id.payment_next)
        waitForScreen("PaymentOverviewFragment")
        assertTrue(isShown("400 leaves"))
    }

    @Test
    fun footprintChangesShowASubscriberTheNewPriceAgainstTheCurrentSubscription() {
        subscriber()
        openHome()
        openFootprintChanges()
        // The new monthly footprint of 1000 leaves is priced at €10.
        waitForText("€10", 15_000)
        // The new 1000 leaves are shown against the current subscription of 733 leaves at €7.33.
        assertTrue(isShown("1000") && isShown("733") && isShown("€7.33"))
    }

    @Test
    fun aSubscriptionChangeIsUpdatedOnTheBackendWithNoPaymentStep() {
        subscriber()
        openHome()
        openFootprintChanges()
        waitForText("€10", 15_000)
        click(R.id.continue_button)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        waitForScreen("PaymentResultFragment")
        // The stored amount becomes the new 1000 leaves; reading it through Number lets any
        // numeric type compare as a Long.
        assertEquals(1000L, (account().subscriptions.single()["amount"] as Number).toLong())
        // Price requests are allowed, but no other POST under /payments/ may appear, because the
        // change needs no new payment.
        assertTrue(backend.received.none { it.method == "POST" && it.path!!.startsWith("/payments/") && it.path != "/payments/price" })
    }

    @Test
    fun aLowerFootprintOffersToKeepTheSubscriptionOrLowerIt() {
        subscriber()
        openHome()
        openFootprintChanges(new = 8800, old = 12000)
        // With the monthly footprint lowered from 1000 to 733, both choices are offered, and
        // lowering leads to the overview.
        waitForText("Keep my subscription", 15_000)
        click("Lower my subscription")
        waitForScreen("PaymentOverviewFragment")
    }

    @Test
    fun footprintChangesOfferOthersThePlansToCheckOutOrCustomize() {
        openHome()
        openFootprintChanges()
        waitForText("Offset all of your footprint.", 15_000)
        // For a non-subscriber, customizing opens the buy-leaves screen, and back returns to the
        // changes screen.
        click(R.id.footprint_changes_customize)
        waitForScreen("PaymentFragment")
        activity.onBackPressed()
        waitForScreen("FootprintChangesFragment")
        // The € 3.67 option is the half plan, so its checkout shows Half.
        click("€ 3.67 a month")
        waitForScreen("PlanPaymentFragment")
        waitForText("Half")
    }

    @Test
    fun purchaseImpactOpensTheCheckoutOfThePlanChosenInItsCarousel() {
        openHome()
        click("Offset your footprint")
        waitForScreen("PurchaseImpactFragment")
        // Choosing the € 7.33 plan in the carousel before Continue makes the checkout show the
        // full, climate-neutral plan.
        click("€ 7.33 a month")
        click(R.id.continue_button)
        waitForScreen("PlanPaymentFragment")
        waitForText("Climate neutral")
    }

    @Test
    fun aPlanBoughtFromOnboardingEndsOnTheOnboardingScreenWhichGoesHomeReloaded() {
        openHome()
        waitForText("Offset your footprint")
        // Opens the plans in onboarding's way, so the paid checkout ends on
        // OnboardingPaymentFragment instead of the result screen.
        navigator().navigateToFootprintDetails(false, true, null)
        waitForScreen("PurchaseImpactFragment")
        click(R.id.continue_button)
        waitForScreen("PlanPaymentFragment")
        waitFor("the plan's price", 15_000) { isEnabled(R.id.plan_payment_next) }
        click(R.id.plan_payment_next)
        waitForScreen("PaymentOverviewFragment")
        click(R.id.payment_overview_next)
        PaymentSheet.nextResult = PaymentSheetResult.Completed
        click(R.id.first_card)
        waitForScreen("OnboardingPaymentFragment")
        // Continue was tapped without choosing, so the first plan, the half one, is bought, hence
        // 50%.
        waitForText("Your plan offsets 50% of your footprint")
        // A baseline of /user requests, so the wait below proves that leaving reloads the user.
        val loads = backend.received.count { it.path == "/user" }
        click(R.id.negative_button)
        waitForScreen("BottomNavigationFragment")
        waitFor("the user reloaded") { backend.received.count { it.path == "/user" } > loads }
    }

    @Test
    fun buyLeavesRefusesTooFewLeavesAndTheCurrentMonthlyAmount() {
        subscriber()
        openHome()
        openBuyLeaves()
        type(R.id.payment_amount_field, "50")
        // 50 is below the 100-leaf minimum, so an error shows and Next stays off.
        waitForText("Choose at least 100 leaves")
        assertFalse(isEnabled(R.id.payment_next))
        type(R.id.payment_amount_field, "733")
        // Waiting for €7.33 in the total makes the disabled check below run after pricing, not
        // before it.
        waitFor("the price", 15_000) { (shownViews().firstOrNull { it.id == R.id.payment_total_value } as? TextView)?.text == "€7.33" }
        // 733 equals the subscriber's current monthly amount, so even once priced it cannot be
        // bought.
        assertFalse(isEnabled(R.id.payment_next))
        type(R.id.payment_amount_field, "800")
        // A different valid amount, 800, enables Next once it is priced.
        waitFor("the new price", 15_000) { isEnabled(R.id.payment_next) }
    }

    @Test
    fun manageSubscriptionOnTheLeafCheckoutOpensTheBackendsPage() {
        subscriber()
        openHome()
        openBuyLeaves()
        click(R.id.payment_manage_button)
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null one is kept
        // instead of being fetched again.
        waitFor("the manage page") { intent = intent ?: shadowOf(activity).nextStartedActivity; intent != null }
        // The page is the backend's billing path for the account's user id.
        assertEquals(backend.url + "billing/" + account().userId, intent!!.dataString)
    }
}

/*
 * Exercises the Take Action tab through the whole app against the fake backend, from two starting
 * states. A plain signed-in account sees plans, votes and FAQ. An account given a monthly
 * subscription before a restart sees the subscription card instead. The helpers fix the order
 * every test needs: open home, add the subscription and restart if wanted, switch tab, then act.
 * Started activities are read from the Robolectric shadow, and backend effects from the stored
 * account and the list of received requests.
 */
package com.fennorio.home.presentation.takeaction

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R
import com.fennorio.home.presentation.takeaction.adapter.UserVotesSectionAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.AppTest
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

// The Take Action tab, signed in, from the app's start: plans and prices, votes, the subscription card, FAQ and promotion.
class TakeActionTabTest : AppTest() {
    /**
     * The next payment date in epoch seconds. It goes into the fake subscription and is formatted
     * the same way in the card check, so both sides agree.
     */
    private val nextPayment = 1798761600L

    private fun openTakeAction() {
        openHome()
        click("Take Action")
    }

    private fun screen() = currentFragment()?.javaClass?.simpleName

    private fun account() = backend.accounts.values.single()

    /** The user leaves the app (to a browser page) and comes back to it. */
    private fun leaveAndComeBack() {
        // Reads AppTest's private controller field by reflection. It then drives the activity
        // through pause, stop, restart, start and resume, the sequence a return from another app
        // produces; idle lets the resulting work run.
        val field = AppTest::class.java.getDeclaredField("controller").apply { isAccessible = true }
        (field.get(this) as ActivityController<*>).pause().stop().restart().start().resume()
        idle()
    }

    /** Signs in, gives the account a monthly subscription, and starts the app again, which lands on home. */
    private fun openTakeActionWithSubscription() {
        openHome()
        // The subscription is added after the first sign-in and the app is then started again, so
        // the home it lands on loads an account that has it.
        account().subscriptions += mutableMapOf(
            "id" to "sub_test", "amount" to 733, "totalPrice" to 733, "interval" to "month", "nextPaymentDate" to nextPayment
        )
        startAgain()
        // The restart can land on home or on a screen with Log in; the second case is handled by
        // clicking Log in before waiting for home.
        waitFor("home or the splash") { isShown("My Impact") || isShown("Log in") }
        if (!isShown("My Impact")) click("Log in")
        waitFor("home") { screen() == "BottomNavigationFragment" && isShown("My Impact") }
        click("Take Action")
    }

    /** Clicks a part of the subscription card. */
    private fun clickCard(id: Int) {
        waitFor("the subscription card") { shownTexts().any { it.startsWith("Next payment on") } }
        // The card part is looked up inside the view with id toolbar_layout, so a view with the
        // same id elsewhere on screen is not clicked.
        shownViews().first { it.id == R.id.toolbar_layout }.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun startedIntent(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun offsetPlansShowTheirPricesAndLeadToThePlanCheckout() {
        openTakeAction()
        waitForText("€ 7.33 a month")
        assertTrue(isShown("Climate neutral") && isShown("€ 3.67 a month") && isShown("€ 14.66 a month"))
        assertTrue(backend.received.any { it.method == "POST" && it.path == "/offset-plans" })
        click("€ 7.33 a month")
        waitFor("the plan checkout") { screen() == "PlanPaymentFragment" }
    }

    @Test
    fun votesLoadAndAVoteIsSaved() {
        openTakeAction()
        waitForText("Vote for ocean projects")
        assertTrue(isShown("Vote for local projects"))
        click("Vote")
        // The vote is checked on the stored account and not only on screen. vote-ocean becomes
        // true while vote-local stays null, so one click touches one vote.
        waitFor("the vote on the backend") { account().votes["vote-ocean"] == true }
        waitForText("You voted for ocean projects")
        assertEquals(null, account().votes["vote-local"])
        // The votes row is bound again, as after scrolling away and back: it keeps the vote.
        shownViews().filterIsInstance<RecyclerView>().first { it.adapter is UserVotesSectionAdapter }.adapter!!.notifyDataSetChanged()
        advance(100)
        assertTrue(isShown("You voted for ocean projects"))
        // A second tap takes the vote back.
        click("Voted")
        // Taking the vote back stores false; the entry is not removed.
        waitFor("the vote taken back") { account().votes["vote-ocean"] == false }
        waitForText("Vote for ocean projects")
    }

    @Test
    fun theSubscriptionCardShowsTheNextPaymentInsteadOfThePlans() {
        openTakeActionWithSubscription()
        val date = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault())
            .format(LocalDateTime.ofInstant(Instant.ofEpochSecond(nextPayment), ZoneId.systemDefault()))
        waitForText("Next payment on $date")
        assertFalse(isShown("Climate neutral"))
        assertFalse(isShown("FAQ"))
    }

    @Test
    fun manageSubscriptionOpensTheBillingPageAndReloadsOnReturn() {
        openTakeActionWithSubscription()
        clickCard(R.id.container)
        var intent: Intent? = null
        // The started intent is captured once and kept, since nextStartedActivity hands each
        // intent out only once. The received paths go into the failure message to show what the
        // app asked for.
        waitFor("the billing page (${backend.received.map { it.path }})") { intent = intent ?: startedIntent(); intent != null }
        assertEquals(Intent.ACTION_VIEW, intent!!.action)
        assertEquals(backend.url + "billing/" + account().userId, intent!!.dataString)
        // Counting /user requests before leaving makes the reload check relative: any further
        // /user request after coming back passes.
        val loads = backend.received.count { it.path == "/user" }
        leaveAndComeBack()
        waitFor("the home data reloaded") { backend.received.count { it.path == "/user" } > loads }
    }

    @Test
    fun oneTimePurchaseOpensTheLeafCheckout() {
        openTakeActionWithSubscription()
        clickCard(R.id.progress)
        waitFor("the leaf checkout") { screen() == "PaymentFragment" }
    }

    @Test
    fun changePlanOpensTheLeafCheckout() {
        openTakeActionWithSubscription()
        clickCard(R.id.header)
        waitFor("the leaf checkout") { screen() == "PaymentFragment" }
    }

    @Test
    fun faqOpensTheFaqPage() {
        openTakeAction()
        click("FAQ")
        val intent = startedIntent()
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals("https://fennorio.com/faq", intent?.dataString)
    }
}

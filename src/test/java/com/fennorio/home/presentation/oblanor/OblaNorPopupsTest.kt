/*
 * Runs the app against the local backend and checks the dialogs shown over the dashboard. A
 * guest's welcome routes to the calculator or to the country screen. The activation and referral
 * bonuses each get their own popup, in turn. The calculator update popup depends on the user's
 * calculator version. account() seeds the backend and Firestore before the home screen opens. The
 * dialogs are read through Robolectric's latest-dialog shadow.
 */
package com.fennorio.home.presentation.oblanor

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import com.fennorio.R
import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.google.firebase.a_2
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** The popups that the dashboard shows over itself. */
class OblaNorPopupsTest : AppTest() {

    /** mia's account as the backend holds it before she signs in, with her privacy settings saved. */
    private fun account(setUp: BackendServer.Account.() -> Unit) {
        // The sign-in subject matches the key of the account seeded below.
        System.setProperty("fennorio.signin.sub", "auth0|mia")
        val account = BackendServer.Account("auth0|mia", "mia@example.com").apply {
            country = mapOf("country" to "Netherlands", "countryCode" to "NL", "currency" to "EUR", "currencySymbol" to "€")
            setUp()
        }
        backend.accounts[account.sub] = account
        // Privacy settings are written to the users collection under the account's userId, all
        // three set to true.
        FirebaseFirestore.getInstance().collection("users").document(account.userId).set(PrivacyModel(true, true, true))
    }

    /**
     * The transaction id reuses the type, so the two bonuses stay distinct. Each is dated now with
     * a registration trigger.
     */
    private fun bonus(type: String, points: Long) = mapOf(
        "transactionId" to type, "type" to type, "mutation" to points, "trigger" to "REGISTRATION",
        "createdOn" to OffsetDateTime.now(ZoneOffset.UTC).toString()
    )

    /**
     * Waits up to 30 s until the latest dialog is showing. The null check covers the time before
     * any dialog exists.
     */
    private fun popup(what: String) = waitFor(what, 30_000) { ShadowDialog.getLatestDialog()?.isShowing == true }

    /**
     * Reads a text view from the latest dialog; a missing view throws.
     */
    private fun popupText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)!!.text.toString()

    private fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm)!!.performClick()
        idle()
    }

    /**
     * The id of the graph that holds the current destination, used to tell which flow is open.
     */
    private fun navGraph() =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first().navController.currentDestination?.parent?.id

    @Test
    fun aGuestIsWelcomedAndCanGoStraightToTheCalculator() {
        // launch without openHome leaves the user a guest.
        launch()
        click("Get started")

        click("Calculate my footprint")

        waitFor("the calculator") { navGraph() == R.id.calculator_graph }
    }

    @Test
    fun aGuestWhoExploresFirstFindsTheCalculatorOnTheIntroCard() {
        launch()
        click("Get started")

        click("Explore the app")
        click("Calculate your footprint")

        waitFor("the calculator") { navGraph() == R.id.calculator_graph }
    }

    @Test
    fun aGuestsSignUpEntryOnTheDashboardStartsOnTheCountryScreen() {
        launch()
        click("Get started")
        click("Explore the app")

        click("Sign up to keep your impact")

        waitFor("the country screen") { currentFragment()?.javaClass?.simpleName == "SelectCountryFragment" }
    }

    @Test
    fun theActivationAndReferralBonusesPopUpOneAfterTheOther() {
        // Activation (50) comes before the referral bonus (100), and the popups must follow that
        // order.
        account { transactions += listOf(bonus("ACTIVATION_BONUS", 50), bonus("BONUS", 100)) }
        openHome()

        popup("the first bonus")
        assertEquals("50", popupText(R.id.dialog_title))
        assertEquals("You received 50 leaf points for activating your account.", popupText(R.id.dialog_message))
        confirm()
        // After the first confirm the next dialog replaces it, so the title is polled until it
        // reads 100.
        waitFor("the second bonus") { popupText(R.id.dialog_title) == "100" }
        assertEquals("You received 100 leaf points as your referral bonus.", popupText(R.id.dialog_message))
        confirm()

        val session = a_2.u0().sessionRepository()
        assertTrue(session.isPopupShown() && session.isOnboardingDone())
        // The bonus holds the update popup back and counts the latest calculator version as seen.
        assertEquals(2, session.getCachedBalance())
    }

    @Test
    fun aDeclinedUpdateKeepsTheVersionAsSeen() {
        // Version 1 is below the latest 2, so the update popup shows.
        account { calculatorVersion = 1; footprint = mapOf("annualFootprint" to 6000, "monthlyFootprint" to 500) }
        openHome()
        popup("the update popup")

        // Cancelling is the decline path.
        ShadowDialog.getLatestDialog().cancel()
        idle()

        assertEquals(2, a_2.u0().sessionRepository().getCachedBalance())
    }

    @Test
    fun noUpdatePopupWhenTheUsersCalculatorVersionIsTheLatest() {
        // The backend sends the user's version as 2 and the latest as 2.0.
        account { calculatorVersion = 2; footprint = mapOf("annualFootprint" to 6000, "monthlyFootprint" to 500) }
        openHome()

        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        // A value in bottomBarFlow's replay cache is taken as the end of the popup check. idle
        // then lets any dialog appear before asserting that none shows.
        waitFor("the popup check", 30_000) { home.bottomBarFlow.replayCache.isNotEmpty() }
        idle()
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}

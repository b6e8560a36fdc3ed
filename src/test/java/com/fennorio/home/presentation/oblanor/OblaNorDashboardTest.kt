/*
 * Runs the "My Impact" dashboard against the local backend and checks what it loads and shows.
 * Between loads, tests change the backend's single account and then refresh, so the new data can
 * only come from a fresh request. Also covered are the error state and its retry, the green tips
 * and tutorial flows, the referral entry after signing up, and the saved metrics setting. The
 * user's nickname appearing is taken as the sign that the dashboard has loaded.
 */
package com.fennorio.home.presentation.oblanor

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.R
import com.google.firebase.a_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** The "My Impact" dashboard as a signed-in user opens it. */
class OblaNorDashboardTest : AppTest() {

    private fun openDashboard() {
        openHome()
        waitForText("mia", 30_000)
    }

    /**
     * The child is looked up inside the given parent, so an id used again in another included
     * layout cannot pick the wrong view.
     */
    private fun clickIn(parent: Int, child: Int) {
        activity.findViewById<View>(parent)!!.findViewById<View>(child)!!.performClick()
        idle()
    }

    /**
     * Screens are compared by the simple class name of the current fragment.
     */
    private fun screen() = currentFragment()?.javaClass?.simpleName

    @Test
    fun theDashboardShowsTheUsersNameFootprintAndProjectCategoriesFromTheBackend() {
        openHome()

        waitForText("mia", 30_000)
        assertTrue(isShown("Your footprint and your progress this year."))
        assertTrue(isShown("Forests"))
        assertTrue(isShown("Clean energy"))
        val paths = backend.received.map { it.requestUrl!!.encodedPath }
        // containsAll ignores order and any extra calls, so only these four paths must have been
        // requested.
        assertTrue(paths.containsAll(listOf("/user", "/user/picture", "/content", "/footprint/NL")))
    }

    @Test
    fun pullingToRefreshLoadsTheDashboardAgainFromTheBackend() {
        openDashboard()
        backend.accounts.values.single().apply {
            nickname = "mia green"
            // Dated now in UTC, 420 points split 60/40 give 420 x 0.6 = 252 and 420 x 0.4 = 168.
            transactions += mapOf("transactionId" to "t1", "type" to "COLLECT_PASSIVE", "mutation" to 420, "trigger" to "PAYMENT",
                "createdOn" to OffsetDateTime.now(ZoneOffset.UTC).toString())
        }

        pullToRefresh()

        waitForText("mia green")
        // Each category card shows its share (60 and 40 %) of the user's 420 leaf points.
        assertTrue(isShown("252 leaf points") && isShown("168 leaf points"))
    }

    @Test
    fun aFailingBackendShowsAnErrorWhoseRetryLoadsTheDashboardAgain() {
        openDashboard()
        // While failing is set, the backend fails requests, so the refresh ends in the error
        // state.
        backend.failing = true

        pullToRefresh()
        waitForText("Something went wrong")
        backend.failing = false
        backend.accounts.values.single().nickname = "mia green"
        // The error shows just before the failed load ends, and a retry while it runs is ignored.
        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        // userDataJob is private, so it is read by reflection. The wait ends once the job is null
        // or no longer active, so the retry click is not ignored.
        val load = HomeViewModel::class.java.getDeclaredField("userDataJob").apply { isAccessible = true }
        waitFor("the failed load to end") { (load.get(home) as Job?)?.isActive != true }
        click("Try again")

        waitFor("the dashboard") { isShown("mia green") && !isShown("Something went wrong") }
    }

    @Test
    fun theGreenTipsCardOpensTheGreenTips() {
        openDashboard()

        // Scrolling the dashboard list binds the Green tips card before it is clicked.
        activity.findViewById<RecyclerView>(R.id.primary_list_2)!!.scrollToPosition(1)
        click("Green tips")

        waitForText("Go meatless on Mondays")
        // My Impact's tab shows the dashboard again.
        click("My Impact")
        waitForText("mia")
    }

    @Test
    fun rightAfterSigningUpTheOffsetEntryAsksForAReferralCodeFirst() {
        // firstImpactCall marks the account as just signed up, which sends the offset entry to the
        // referral code screen.
        signInAs("mia@example.com", firstImpactCall = true)
        openDashboard()

        click("Offset your footprint")

        waitFor("the referral code screen") { screen() == "RegistrationReferralCodeFragment" }
    }

    @Test
    fun theTutorialWalksItsThreeStepsOnceWithoutTheBottomBar() {
        openDashboard()
        waitFor("the tutorial entry") { shownViews().any { it.id == R.id.detail_binding } }

        click("View the tutorial")
        assertFalse(isShown("My Impact"))
        // The tutorial's middle step is advanced through the footer text inside header_binding_3.
        clickIn(R.id.header_binding_3, R.id.footer_text)
        click("Finish")

        waitFor("the tutorial's end") { isShown("My Impact") && shownViews().none { it.id == R.id.detail_binding } }
        // Finishing stores the tutorial flag as false, so the entry and the tutorial show only
        // once.
        assertFalse(runBlocking { a_2.u0().sessionRepository().shouldShowTutorialInImpactPage().first() })
    }

    @Test
    fun theShareAnonymousMetricsCheckboxIsSavedWithTheSettings() {
        openDashboard()
        val box = activity.findViewById<CompoundButton>(R.id.settings_switch)!!
        assertTrue(box.isChecked)

        // The switch is marked pressed before the click, as a real touch would leave it.
        box.isPressed = true
        box.performClick()
        idle()

        // Unchecking the box must be saved to the session's settings, not only change the switch.
        assertTrue(a_2.u0().sessionRepository().isFootprintSettings())
        assertFalse(box.isChecked)
    }
}

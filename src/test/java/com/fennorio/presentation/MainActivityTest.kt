/*
 * Each test reaches home through openHome, or sets server or sign-in properties first, then
 * restarts or navigates and checks which fragments are visible. shownFragments keeps each visible
 * fragment and recurses into its child manager, so a nested host and the tab screen inside it are
 * both found, and shows matches them by simple class name.
 */
package com.fennorio.presentation

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.fennorio.R
import com.fennorio.core_module.presentation.forceupdate.ForceUpdateActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The shell: which screen a launch lands on, the session moving the app between onboarding and home, the tabs. */
class MainActivityTest : AppTest() {

    private fun shownFragments(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.filter { it.isVisible }.flatMap { listOf(it) + shownFragments(it.childFragmentManager) }

    /** Lets the shown screen's loading finish before the next step. */
    private fun settle() = repeat(50) { idle(); Thread.sleep(20) }

    private fun shows(name: String) = shownFragments().any { it.javaClass.simpleName == name }

    @Test
    fun aSignedInUserIsTakenStraightHomeOnTheNextLaunch() {
        openHome()
        // startAgain destroys the first activity, so the session must carry over to a fresh one.
        startAgain()
        waitFor("home") { shows("BottomNavigationFragment") }
        assertTrue(!shows("OnBoardingWelcomeToFennoRioFragment"))
    }

    @Test
    fun eachTabOpensItsScreenAndBackReturnsToThePreviousTab() {
        openHome()
        val tabs = shownViews().filterIsInstance<BottomNavigationView>().single()
        tabs.selectedItemId = R.id.vellaTiaFragment
        waitFor("green tips") { shows("VellaTiaFragment") }
        settle()
        tabs.selectedItemId = R.id.communityFragment
        waitFor("community") { shows("CommunityFragment") }
        // Back must restore both the earlier tab's screen and its selected item in the bar.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("green tips again") { shows("VellaTiaFragment") && !shows("CommunityFragment") }
        assertEquals(R.id.vellaTiaFragment, tabs.selectedItemId)
    }

    @Test
    fun backFromAPushedScreenReturnsToTheTabThatOpenedIt() {
        openHome()
        click("Take Action")
        waitForText("€ 7.33 a month")
        click("€ 7.33 a month")
        waitFor("the plan checkout") { shows("PlanPaymentFragment") }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the checkout must land on take action with no OblaNorFragment left shown.
        waitFor("take action again") { shows("TakeActionFragment") && !shows("OblaNorFragment") }
        waitForText("€ 7.33 a month")
        assertEquals(R.id.takeActionFragment, shownViews().filterIsInstance<BottomNavigationView>().single().selectedItemId)
    }

    @Test
    fun anExpiredSessionShowsItsDialogAndReturnsToOnboarding() {
        openHome()
        // The sign-in service no longer honours the tokens that the app holds.
        System.setProperty("fennorio.signin.secret", "rotated")
        startAgain()
        waitFor("onboarding") { shows("OnBoardingWelcomeToFennoRioFragment") }
        waitFor("the session-expired dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // AlertDialog shows its message in the platform's android.R.id.message view.
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!
        assertEquals("Your session has expired. Please log in again.", message.text.toString())
    }

    @Test
    fun aServerThatRequiresANewerAppOpensTheForceUpdateScreen() {
        // A minimum version above the app's own, so the server side demands an update.
        System.setProperty("fennorio.server.minAppVersion", "999")
        openHomeExpectingUpdate()
    }

    /**
     * The force-update screen is a separate activity, so it is looked for among the intents the
     * application was asked to start.
     */
    private fun openHomeExpectingUpdate() {
        signInAs("mia@example.com")
        launch()
        click("Log in")
        val app = shadowOf(activity.application)
        waitFor("the force-update screen") {
            // nextStartedActivity removes and returns one recorded intent per call, and null when
            // none is left, which ends the sequence; intents passed over in one poll are gone in
            // the next.
            generateSequence { app.nextStartedActivity }.any { it.component?.className == ForceUpdateActivity::class.java.name }
        }
    }
}

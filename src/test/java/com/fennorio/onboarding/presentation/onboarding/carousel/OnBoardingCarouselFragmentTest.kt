/*
 * Runs the onboarding carousel inside the launched app, reaching it by calling advance(4_600) and
 * then waiting for the carousel fragment. One test checks that there are three pages and that the
 * pager leaves the first page without input. The others sign in through "Log in", either as an
 * unverified account or with a cancelled sign-in. In both cases no session is left logged in.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import androidx.viewpager2.widget.ViewPager2
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.onboarding.R
import com.fennorio.onboarding.presentation.registration.VerifyEmailFragment
import com.google.firebase.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class OnBoardingCarouselFragmentTest : AppTest() {

    private fun openCarousel() {
        launch()
        advance(4_600)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
    }

    @Test
    fun threePagesAdvanceOnTheirOwn() {
        openCarousel()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)

        // advance(50) on each poll lets time pass so the automatic page change can happen while
        // the test waits.
        waitFor("the second page") { advance(50); pager.currentItem == 1 }
    }

    @Test
    fun anUnverifiedAccountIsSentToEmailVerification() {
        signInAs("bo@example.com", emailVerified = false)
        openCarousel()

        click("Log in")

        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        assertTrue(shownTexts().any { it.endsWith("bo@example.com") })
        // The unverified account reaches the verification screen, which shows its address, yet no
        // session is stored.
        assertFalse(a_2.u0().sessionRepository().isLoggedIn())
    }

    @Test
    fun aCancelledSignInPageLeavesTheCarouselUsable() {
        System.setProperty("fennorio.signin.error", "The user canceled the sign-in")
        openCarousel()

        click("Log in")
        idle()

        // The cancelled sign-in must not leave the loading view running or create a session.
        assertFalse(shownViews().any { it is FennoRioLoadingView && it.isLoading })
        assertFalse(a_2.u0().sessionRepository().isLoggedIn())
    }
}

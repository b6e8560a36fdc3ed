/*
 * Checks the splash: its Get started button, idle loading view and looping local video, the timed
 * hand-over to the carousel, and that Log in with an account the backend knows ends with a
 * session.
 */
package com.fennorio.onboarding.presentation.onboarding.splash

import backend.BackendServer
import com.fennorio.onboarding.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselFragment
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.google.firebase.a_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class OnBoardingWelcomeToFennoRioFragmentTest : AppTest() {

    @Test
    fun splashMovesOnToTheCarouselOnceItsVideoHasPlayed() {
        launch()
        waitFor("the splash") { currentFragment() is OnBoardingWelcomeToFennoRioFragment }
        assertTrue(isShown("Get started"))
        assertFalse(shownViews().filterIsInstance<FennoRioLoadingView>().single().isLoading)
        val player = activity.findViewById<PlayerView>(R.id.playerView)!!.player!!
        assertEquals(RawResourceDataSource.buildRawResourceUri(R.raw.splash), player.currentMediaItem!!.localConfiguration!!.uri)
        assertEquals(Player.REPEAT_MODE_ONE, player.repeatMode)
        assertTrue(player.playWhenReady)

        // Still on the splash after 4,000 ms of looper time but on the carousel by 4,600, which
        // pins the hand-over between the two.
        advance(4_000)
        assertTrue(currentFragment() is OnBoardingWelcomeToFennoRioFragment)
        advance(600)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
    }

    @Test
    fun logInSignsAnExistingAccountIn() {
        // The subject the sign-in returns is set to the same value as the backend account's key
        // below, so both name one account.
        System.setProperty("fennorio.signin.sub", "auth0|ana")
        signInAs("ana@example.com")
        backend.accounts["auth0|ana"] = BackendServer.Account("auth0|ana", "ana@example.com")
        launch()

        click("Log in")

        waitFor("the session") { a_2.u0().sessionRepository().isLoggedIn() }
    }
}

/*
 * Covers the email verification screen reached by logging in with an unverified email: resending
 * the email, a resend for an email already verified, the submit button showing verification again
 * until the account is verified, and the verify_email deep link. openVerifyEmail matches the
 * sign-in settings and a backend account to one unverified user and returns the account, so a test
 * can flip its emailVerified later.
 */
package com.fennorio.onboarding.presentation.registration

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.fennorio.onboarding.R
import com.google.firebase.a_2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

class VerifyEmailFragmentTest : AppTest() {

    private fun openVerifyEmail(): BackendServer.Account {
        System.setProperty("fennorio.signin.sub", "auth0|dee")
        signInAs("dee@example.com", emailVerified = false)
        val account = BackendServer.Account("auth0|dee", "dee@example.com").apply { emailVerified = false }
        backend.accounts[account.sub] = account
        launch()
        click("Log in")
        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        return account
    }

    private fun dialogTexts(): List<String> {
        // A dialog that was shown but has since closed gives an empty list, not its old texts.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        // Collects each TextView's text under view, depth first, descending into every ViewGroup.
        fun texts(view: View): List<String> = ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())
        return texts(dialog.window!!.decorView)
    }

    private fun isLoggedIn() = a_2.u0().sessionRepository().isLoggedIn()

    @Test
    fun resendAsksTheBackendToSendTheEmailAgain() {
        openVerifyEmail()

        click("Send the email again")

        waitFor("the sent dialog") { "Email sent" in dialogTexts() }
        val resend = backend.received.last { it.path!!.startsWith("/registration/resend-email") }
        assertEquals("dee@example.com", resend.requestUrl!!.queryParameter("email"))
    }

    @Test
    fun anAlreadyVerifiedEmailIsAnsweredWithSignIn() {
        // The account turns verified only after the screen opened, so the resend meets an already
        // verified email.
        openVerifyEmail().emailVerified = true

        click("Send the email again")

        waitFor("the error dialog") { "Sign in" in dialogTexts() }
        // Set before the dialog's sign-in button is clicked, so the sign-in that follows reports a
        // verified email and a session can start.
        System.setProperty("fennorio.signin.emailVerified", "true")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitFor("the session") { isLoggedIn() }
    }

    @Test
    fun okGotItStaysWithTheVerificationUntilTheEmailIsVerified() {
        val account = openVerifyEmail()
        val first = currentFragment()

        click(R.id.submit_button)
        // Waits for a new VerifyEmailFragment instance, not the first one still being current.
        waitFor("the verification again") { currentFragment().let { it is VerifyEmailFragment && it !== first } }
        assertEquals("dee@example.com", (currentFragment() as VerifyEmailFragment).navArgs.email)

        account.emailVerified = true
        System.setProperty("fennorio.signin.emailVerified", "true")
        click(R.id.submit_button)

        waitFor("the session") { isLoggedIn() }
    }

    @Test
    fun theVerifyEmailLinkOpensTheSignIn() {
        System.setProperty("fennorio.signin.sub", "auth0|eve")
        signInAs("eve@example.com")
        backend.accounts["auth0|eve"] = BackendServer.Account("auth0|eve", "eve@example.com")

        launch(Intent(Intent.ACTION_VIEW, Uri.parse("fennorio://verify_email")))

        waitFor("the session") { isLoggedIn() }
    }
}

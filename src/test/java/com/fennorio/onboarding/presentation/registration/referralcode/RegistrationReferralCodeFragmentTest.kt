/*
 * Covers the referral code screen: a known code checked with the backend and sent in the
 * registration, an unknown code rejected before any registration, a code entered from home after
 * sign-up, and Skip registering without one. openReferralCode saves calculator answers to the disk
 * cache, sets an unverified sign-in and navigates straight to the screen; registration parses the
 * body of the first /auth/register request.
 */
package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.navigation.fragment.findNavController
import backend.BackendServer
import calculator.CalculatorAnswers
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.onboarding.R
import com.fennorio.onboarding.presentation.countryselector.SelectCountryFragment
import com.fennorio.onboarding.presentation.registration.VerifyEmailFragment
import com.google.firebase.a_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class RegistrationReferralCodeFragmentTest : AppTest() {

    private fun openReferralCode() {
        a_2.u0().diskCache().save(CalculatorAnswers::class.java, "question_answers", CalculatorAnswers("NL", "EUR", "Netherlands"))
        signInAs("fay@example.com", emailVerified = false)
        launch()
        // Skips the onboarding screens by navigating from whatever fragment is current after
        // launch.
        currentFragment()!!.findNavController().navigate(R.id.registrationReferralCodeFragment)
        waitFor("the referral code screen") { currentFragment() is RegistrationReferralCodeFragment }
    }

    /**
     * The body is cloned so reading it leaves the recorded request readable for the next call, as
     * skipRegistersWithoutACode calls this twice; with no such request, first throws.
     */
    private fun registration() = JSONObject(backend.received.first { it.path == "/auth/register" }.body.clone().readUtf8())

    @Test
    fun aValidCodeIsCheckedAndSentWithTheRegistration() {
        val referrer = BackendServer.Account("auth0|gus", "gus@example.com")
        backend.accounts[referrer.sub] = referrer
        openReferralCode()

        type(R.id.inputField, referrer.referralCode)
        click(R.id.continueButton)

        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        assertTrue(backend.received.any { it.path == "/referral/check" })
        assertEquals(referrer.referralCode, registration().getString("referralCode"))
        // The referrer's account records exactly one transaction for this registration.
        assertEquals(1, referrer.transactions.size)
    }

    @Test
    fun anUnknownCodeIsAnsweredWithItsError() {
        openReferralCode()

        type(R.id.inputField, "NOSUCH")
        click(R.id.continueButton)

        waitForText("This referral code is not valid")
        assertFalse(backend.received.any { it.path == "/auth/register" })
    }

    @Test
    fun aCodeEnteredFromHomeAfterSignUpGivesBothTheBonusAndAWrongOneItsError() {
        val referrer = BackendServer.Account("auth0|gus", "gus@example.com")
        backend.accounts[referrer.sub] = referrer
        val diet = QuestionAnswerDomainModel(question = "How would you describe your diet?", group = "Food", answerId = 13, questionId = 1)
        // This test reaches the screen from home as a signed-up user, so it saves its own
        // calculator answers instead of calling openReferralCode.
        a_2.u0().diskCache().save(CalculatorAnswers::class.java, "question_answers", CalculatorAnswers(answers = mutableListOf(diet)))
        signInAs("hal@example.com")
        launch()
        click("Get started")
        waitForText("Welcome!")
        click(com.fennorio.R.id.section_label)
        waitFor("the country screen") { currentFragment() is SelectCountryFragment }
        // Waits until the preselected country, United States here, shows before confirming it with
        // R.id.button.
        waitFor("the device's country") { shownTexts().any { it.endsWith("United States") } }
        click(R.id.button)
        waitFor("the session") { a_2.u0().sessionRepository().isSessionActive() }
        click("Offset your footprint")

        type(R.id.inputField, "NOSUCH")
        click(R.id.continueButton)
        // The error leaves the screen open, so the right code is typed into the same field.
        waitForText("This referral code is not valid")
        type(R.id.inputField, referrer.referralCode)
        click(R.id.continueButton)

        waitFor("the home") { currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" }
        assertEquals(referrer.referralCode, JSONObject(backend.received.last { it.path == "/auth/register" }.body.clone().readUtf8()).getString("referralCode"))
        // A single BONUS on the referrer shows the rejected code added nothing to it.
        assertEquals(listOf("BONUS"), referrer.transactions.map { it["type"] })
        assertTrue(backend.accounts.values.single { it.email == "hal@example.com" }.transactions.any { it["type"] == "BONUS" })
    }

    @Test
    fun skipRegistersWithoutACode() {
        openReferralCode()
        type(R.id.inputField, "IGNORED")

        click("Skip")

        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        // Passes when referralCode is absent or JSON null, so the typed IGNORED never reaches the
        // registration.
        assertFalse(registration().has("referralCode") && !registration().isNull("referralCode"))
    }
}

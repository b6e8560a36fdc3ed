package com.fennorio.onboarding.presentation.registration.referralcode

import androidx.navigation.fragment.findNavController
import backend.BackendServer
import calculator.CalculatorAnswers
import com.fennorio.onboarding.R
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
        currentFragment()!!.findNavController().navigate(R.id.registrationReferralCodeFragment)
        waitFor("the referral code screen") { currentFragment() is RegistrationReferralCodeFragment }
    }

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
    fun skipRegistersWithoutACode() {
        openReferralCode()
        type(R.id.inputField, "IGNORED")

        click("Skip")

        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        assertFalse(registration().has("referralCode") && !registration().isNull("referralCode"))
    }
}

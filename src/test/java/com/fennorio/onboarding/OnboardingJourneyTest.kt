/*
 * Runs the logged-out flows from app launch: the guest home, guest mode, sign-in from the carousel
 * or the home, sign-up through the country screen, email verification and the tutorial. Each test
 * arranges the sign-in result with signInAs before the screen opens, then waits for screens and
 * session state. Backend effects are checked through the recorded requests (/user, /auth/register,
 * /footprint/calculate) and the stored accounts. Calculator answers saved in the disk cache under
 * "question_answers" stand for a guest's earlier calculation.
 */
package com.fennorio.onboarding

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import calculator.CalculatorAnswers
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintFragment
import com.fennorio.onboarding.presentation.countryselector.SelectCountryFragment
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselFragment
import com.fennorio.onboarding.presentation.registration.VerifyEmailFragment
import com.fennorio.onboarding.presentation.tutorial.TutorialFirstPageFragment
import com.fennorio.onboarding.presentation.tutorial.TutorialLoadingFragment
import com.fennorio.onboarding.presentation.tutorial.TutorialSecondPageFragment
import com.google.firebase.a_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The onboarding, sign-in and sign-up jobs as a logged-out user runs them from the app's start. */
class OnboardingJourneyTest : AppTest() {

    /**
     * Fetched anew on each call, through a_2.u0().
     */
    private fun session() = a_2.u0().sessionRepository()

    private fun isHome() = currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment"

    private fun openCarousel() {
        launch()
        advance(4_600)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
    }

    /**
     * Get started is clicked right after launch, without advancing the clock. The wait needs both
     * the home fragment and its Welcome! text.
     */
    private fun openGuestHome() {
        launch()
        click("Get started")
        waitFor("the guest home") { isHome() && isShown("Welcome!") }
    }

    @Test
    fun getStartedOpensTheGuestHome() {
        openGuestHome()

        assertFalse(isShown("Something went wrong"))
        // The guest stays anonymous, and no /user request goes out.
        assertTrue(session().isAnonymous())
        assertFalse(backend.received.any { it.path == "/user" })
    }

    @Test
    fun guestModeOpensTheCalculator() {
        openCarousel()

        click("Try as a guest")

        waitFor("the calculator") { currentFragment() is CalculatorAverageFootprintFragment }
    }

    @Test
    fun anExistingAccountSignsInFromTheCarousel() {
        // Arranged before launch, so the Log in button completes against this account.
        signInAs("ana@example.com")
        openCarousel()

        click("Log in")

        waitFor("the home") { isHome() && session().isSessionActive() }
    }

    @Test
    fun aGuestSignsInFromTheHome() {
        signInAs("ben@example.com")
        openGuestHome()

        // For a guest, the avatar starts sign-in, and the session loads the user through /user.
        click(com.fennorio.R.id.avatar)

        waitFor("the session") { session().isSessionActive() }
        waitFor("the home") { isHome() }
        assertTrue(backend.received.any { it.path == "/user" })
    }

    @Test
    fun aGuestSignsUpFromTheHomeAndAVerifiedAccountIsSignedStraightIn() {
        val diet = QuestionAnswerDomainModel(question = "How would you describe your diet?", group = "Food", answerId = 13, questionId = 1)
        // The cache holds one answer, diet 13 for question 1, as a finished guest calculation
        // would.
        a_2.u0().diskCache().save(CalculatorAnswers::class.java, "question_answers", CalculatorAnswers(answers = mutableListOf(diet)))
        signInAs("cas@example.com")
        openGuestHome()

        // section_label starts sign-up, which first asks for a country.
        click(com.fennorio.R.id.section_label)
        waitFor("the country screen") { currentFragment() is SelectCountryFragment }
        waitFor("the device's country") { shownTexts().any { it.endsWith("United States") } }
        click(R.id.button)

        waitFor("the session") { session().isSessionActive() }
        waitFor("the home") { isHome() }
        assertTrue(backend.received.any { it.path == "/auth/register" })
        // The guest's answers, kept at sign-up, are sent as the account's footprint once home.
        waitFor("the saved footprint's upload") { backend.received.any { it.path == "/footprint/calculate" } }
        assertTrue(backend.accounts.values.single { it.email == "cas@example.com" }.footprint != null)
    }

    @Test
    fun aGuestWhoCalculatedSignsUpFromTheHomeWithTheCalculatorsCountry() {
        // A cached country with no answers: sign-up skips the country screen and registers with
        // Netherlands.
        a_2.u0().diskCache().save(CalculatorAnswers::class.java, "question_answers",
            CalculatorAnswers(countryCode = "NL", currency = "EUR", country = "Netherlands"))
        signInAs("cas@example.com")
        openGuestHome()

        click(com.fennorio.R.id.section_label)

        waitFor("the sign-up") { backend.received.any { it.path == "/auth/register" } }
        val registration = JSONObject(backend.received.first { it.path == "/auth/register" }.body.clone().readUtf8())
        assertEquals("Netherlands", registration.getString("country"))
    }

    @Test
    fun useAnotherEmailSignsUpAgainWithTheOtherAccount() {
        // An unverified account stops the sign-up at the email verification screen.
        signInAs("dan@example.com", emailVerified = false)
        openGuestHome()
        click(com.fennorio.R.id.section_label)
        waitFor("the country screen") { currentFragment() is SelectCountryFragment }
        waitFor("the device's country") { shownTexts().any { it.endsWith("United States") } }
        click(R.id.button)
        waitFor("email verification") { currentFragment() is VerifyEmailFragment }

        // Both the subject and the account the next sign-in returns are switched before the link
        // is used.
        System.setProperty("fennorio.signin.sub", "auth0|eda")
        signInAs("eda@example.com")
        val title = activity.findViewById<TextView>(R.id.title_text)!!
        // The link is the clickable span whose class name starts with linkmovement. first throws
        // if the title has no such span.
        val link = (title.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).first { span -> span.javaClass.name.startsWith("linkmovement") } }
        link.onClick(title)

        waitFor("the session") { session().isSessionActive() }
    }

    @Test
    fun theTutorialExplainsItsStepsAndItsGoalRingFinishesIt() {
        launch()
        // Navigates straight to the tutorial with an annual footprint of 1000, passed as a string,
        // and the registration flag set.
        currentFragment()!!.findNavController().navigate(
            R.id.action_gotoTutorials, bundleOf("annualFootprint" to "1000", "isFromRegistration" to true)
        )
        waitFor("the first page") { currentFragment() is TutorialFirstPageFragment }

        // Tapping the title opens a dialog, which must be dismissed before Next can be tapped.
        click(R.id.tutorial_title)
        waitFor("the explanation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        click("Next")
        waitFor("the second page") { currentFragment() is TutorialSecondPageFragment }
        assertTrue(isShown("1000"))
        click("Next")
        waitFor("the loading page") { currentFragment() is TutorialLoadingFragment }
        // The loading page shows 120 first, then 250, 600 and 1000 in turn, and finishing the ring
        // enables the way home.
        assertTrue(isShown("120"))

        waitForText("250")
        waitForText("600")
        waitForText("1000")
        click("Start using the app")

        waitFor("the home") { isHome() }
    }
}

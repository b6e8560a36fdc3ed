/*
 * Drives the guest footprint calculator through the real screens, using the launch, clock, click
 * and wait helpers from AppTest. The helpers build on each other: openIntro reaches the intro from
 * the carousel, openQuestions adds the country picker, answerUpToTheAppliances fills the first
 * pages, and answerNoAppliancesAndOpenTheBreakdown reaches the breakdown. Tests check both what is
 * on screen and the JSON body of the last /footprint/calculate request the backend recorded. The
 * average-only route leaves through skip_button instead of the questions.
 */
package com.fennorio.onboarding

import android.view.KeyCharacterMap
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.privacy.model.PrivacyModel
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorBreakdownFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorPersonalisedQuestionsFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorSelectCountryAverageFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorSelectCountryFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorUnpersonalisedBreakdownFragment
import com.fennorio.onboarding.presentation.calculator.WhatCanIDoAboutItFragment
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselFragment
import com.google.firebase.firestore.FirebaseFirestore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The footprint calculator as a guest runs it, from the carousel's "Try as a guest". */
class CalculatorJourneyTest : AppTest() {

    /**
     * The clock is advanced 4.6 s after launch before the carousel is waited for.
     */
    private fun openIntro() {
        launch()
        advance(4_600)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
        click("Try as a guest")
        waitFor("the intro") { currentFragment() is CalculatorAverageFootprintFragment }
        // The three comparison cards, on a list that wraps around.
        waitForText("An average resident")
        assertTrue(shownViews().filterIsInstance<RecyclerView>().any { it.adapter?.itemCount == 6 })
        // Each item of a card shows its figure in its title view, over its picture.
        assertTrue(shownViews().any { it.id == R.id.title_view_3 && (it as TextView).text == "4.5" })
    }

    /**
     * The country picker preselects the device's country, so Continue keeps the United States
     * without any choice being made.
     */
    private fun openQuestions() {
        openIntro()
        click(R.id.continue_button)
        waitFor("the country picker") { currentFragment() is CalculatorSelectCountryFragment }
        waitFor("the device's country") { shownTexts().any { it.endsWith("United States") } }
        click(R.id.button)
        waitFor("the questions") { currentFragment() is CalculatorPersonalisedQuestionsFragment }
    }

    /**
     * Each click is followed by 400 ms of clock time before the next step.
     */
    private fun answer(text: String) {
        click(text)
        advance(400)
    }

    /**
     * In these flows cancel_button_2 moves the questionnaire forward. It is also what stays
     * disabled while the distance field is empty.
     */
    private fun next() {
        click(R.id.cancel_button_2)
        advance(400)
    }

    /** Vegan, no driving, no flights, a heat pump: 1,500 kg, then the appliances page. */
    private fun answerUpToTheAppliances() {
        answer("Vegan")
        next()
        answer("None")
        answer("Heat pump")
        waitForText("Which of these do you use at home?")
    }

    /**
     * ?. tolerates the case where no dialog opened over the breakdown.
     */
    private fun answerNoAppliancesAndOpenTheBreakdown() {
        answerUpToTheAppliances()
        click("None of these")
        next()
        waitFor("the breakdown") { currentFragment() is CalculatorBreakdownFragment }
        ShadowDialog.getLatestDialog()?.dismiss()
    }

    /**
     * Parses the last calculate request into (questionId, answerId) pairs. clone() reads a copy of
     * the body buffer, so the recorded request can still be read again later. optInt gives 0 for a
     * missing answerId, and that 0 becomes null; for example {"questionId":5,"answerId":54} gives
     * (5, 54). A real answer id of 0 would also come out as null.
     */
    private fun sentAnswers(): List<Pair<Int, Int?>> {
        val answers = JSONObject(backend.received.last { it.path == "/footprint/calculate" }.body.clone().readUtf8()).getJSONArray("answers")
        return (0 until answers.length()).map { answers.getJSONObject(it) }
            .map { it.getInt("questionId") to it.optInt("answerId").takeIf { id -> id != 0 } }
    }

    /** The average picker's countries, once loaded. */
    private fun countries(): Spinner = activity.findViewById<Spinner>(R.id.spinner)!!.also { spinner ->
        waitFor("the countries") { (spinner.adapter?.count ?: 0) > 1 }
    }

    @Test
    fun theIntroComparesAndCompareAverageShowsTheCountryAgainstTheWorld() {
        openIntro()

        // Skip takes the average-only route to a separate country picker.
        click(R.id.skip_button)
        waitFor("the country picker") { currentFragment() is CalculatorSelectCountryAverageFragment }
        countries()
        click(R.id.button)

        waitFor("the unpersonalised breakdown") { currentFragment() is CalculatorUnpersonalisedBreakdownFragment }
        // The United States (15,500 kg) against the world (4,700 kg).
        waitForText("Your country is above the world average")
        waitForText("As much as 620 trees absorb in a year")
    }

    @Test
    fun theCountryPickedIsTheOneCompared() {
        openIntro()
        click(R.id.skip_button)
        waitFor("the country picker") { currentFragment() is CalculatorSelectCountryAverageFragment }
        val spinner = countries()
        // Picks the first position whose item is the NL country. The as? skips items that are not
        // country models, and first throws if NL is missing.
        spinner.setSelection((0 until spinner.adapter.count).first {
            (spinner.adapter.getItem(it) as? FootprintByCountryDomainModel)?.countryCode == "NL"
        })
        // Idling lets the selection reach the screen before Continue is pressed.
        idle()
        click(R.id.button)

        waitFor("the unpersonalised breakdown") { currentFragment() is CalculatorUnpersonalisedBreakdownFragment }
        // The Netherlands' 8,800 kg, not the device's country's.
        waitFor("the trees metaphor") { shownTexts().any { it.contains("352") && it.contains("trees") } }
    }

    @Test
    fun theQuestionsLeadToTheBreakdownOfTheBackendsFootprint() {
        openQuestions()

        answer("Vegetarian")
        assertTrue(isShown("I don't know"))
        // An empty distance is refused; the keyboard types only its digits.
        type(R.id.notes_input, "")
        // single also asserts that only one forward button is shown.
        assertFalse(shownViews().single { it.id == R.id.cancel_button_2 }.isEnabled)
        val field = shownViews().first { it.id == R.id.notes_input } as EditText
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("100 km".toCharArray()).forEach { field.dispatchKeyEvent(it) }
        assertEquals("100", field.text.toString())
        // With 100 in the field, the forward button is enabled again.
        click(R.id.cancel_button_2)
        advance(400)
        // Three or more flights brings in the long-haul question, which the next wait checks.
        answer("Three or more")
        waitForText("How many of them were long-haul?")
        answer("Some of them")
        answer("Gas")
        // Several appliances may be chosen on one page.
        click("Tumble dryer")
        click(R.id.cancel_button_2)

        waitFor("the breakdown") { currentFragment() is CalculatorBreakdownFragment }
        ShadowDialog.getLatestDialog()?.dismiss()
        val request = JSONObject(backend.received.last { it.path == "/footprint/calculate" }.body.clone().readUtf8())
        assertEquals("US", request.getString("countryCode"))
        // The long-haul question (id 6) is sent right after the flights question (id 3) that
        // brought it in, ahead of 4 and 5.
        assertEquals(listOf(1, 2, 3, 6, 4, 5), (0 until request.getJSONArray("answers").length()).map {
            request.getJSONArray("answers").getJSONObject(it).getInt("questionId")
        })
        waitForText("Your footprint")

        click("What can I do about it?")
        waitFor("what can I do") { currentFragment() is WhatCanIDoAboutItFragment }
    }

    /**
     * Opens the screen directly through the intro's nav controller, without answering any
     * questions.
     */
    private fun openWhatCanIDo() {
        openIntro()
        currentFragment()!!.findNavController().navigate(R.id.whatCanIDoAboutItFragment)
        waitFor("what can I do") { currentFragment() is WhatCanIDoAboutItFragment }
    }

    @Test
    fun whatCanIDoAboutItsGreenTipsLeadHome() {
        openWhatCanIDo()

        click("Take on green tips")

        // Compared by simple class name, not by class.
        waitFor("the home") { currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" }
    }

    @Test
    fun theExclusiveAnswerClearsTheOtherChoices() {
        openQuestions()
        answerUpToTheAppliances()

        click("Tumble dryer")
        click("Air conditioning")
        click("None of these")
        next()

        waitFor("the breakdown") { currentFragment() is CalculatorBreakdownFragment }
        assertEquals(listOf(54), sentAnswers().filter { it.first == 5 }.map { it.second })
    }

    @Test
    fun backDropsTheQuestionsThatAnAnswerBroughtIn() {
        openQuestions()
        answer("Vegan")
        next()
        answer("Three or more")
        waitForText("Question 4 of 6")

        activity.onBackPressedDispatcher.onBackPressed()
        advance(400)
        // Going back already takes the pager down to five pages.
        assertEquals(5, shownViews().filterIsInstance<ViewPager2>().first().adapter!!.itemCount)
        // Answering None to flights brings no question back in. Page 4 of 5 is then the heating
        // question.
        answer("None")

        waitForText("Question 4 of 5")
        assertTrue(isShown("How do you heat your home?"))
    }

    @Test
    fun theBreakdownFiltersByGroupComparesAndCloses() {
        openQuestions()
        answerNoAppliancesAndOpenTheBreakdown()

        // 1,500 kg against the world's 4,700 kg.
        waitForText("You are below the world average")
        waitFor("the trees metaphor") { shownTexts().any { it.contains("60") && it.contains("trees") } }
        // Picking the Food group puts its name in title_view_4.
        click("Food")
        assertEquals("Food", (shownViews().single { it.id == R.id.title_view_4 } as TextView).text.toString())

        // reader_button closes the breakdown and returns to the carousel.
        click(R.id.reader_button)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
    }

    @Test
    fun whatCanIDoAboutItsOffsetOpensThePlanCheckout() {
        openWhatCanIDo()

        click("Offset your footprint")

        waitFor("the plan checkout") { currentFragment() is PlanPaymentFragment }
        waitForText("Your plan")
    }

    @Test
    fun theUpdatePopupRecalculatesTheFootprintFromHome() {
        // The system property chooses the subject the sign-in will return. The account is seeded
        // with a Dutch country and calculator version 1.
        System.setProperty("fennorio.signin.sub", "auth0|mia")
        backend.accounts["auth0|mia"] = BackendServer.Account("auth0|mia", "mia@example.com").apply {
            country = mapOf("country" to "Netherlands", "countryCode" to "NL", "currency" to "EUR", "currencySymbol" to "€")
            calculatorVersion = 1
        }
        // Privacy settings saved: the home counts the user as signed in and may show the popup.
        FirebaseFirestore.getInstance().collection("users").document(backend.accounts.getValue("auth0|mia").userId)
            .set(PrivacyModel(true, true, true))
        openHome()
        waitFor("the update popup") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ArrayList<View>().also {
            // The button is found by its text inside the dialog's own view tree, because the
            // dialog is not part of the activity's views.
            ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, "Recalculate footprint", View.FIND_VIEWS_WITH_TEXT)
        }.first().performClick()
        waitFor("the questions") { currentFragment() is CalculatorPersonalisedQuestionsFragment }

        answerNoAppliancesAndOpenTheBreakdown()

        val account = backend.accounts.getValue("auth0|mia")
        // With no appliances, the answers from answerUpToTheAppliances give the 1,500 kg that is
        // stored on the account.
        assertEquals(1500L, (account.footprint!!["annualFootprint"] as Number).toLong())
        assertEquals("NL", JSONObject(backend.received.last { it.path == "/footprint/calculate" }.body.clone().readUtf8()).getString("countryCode"))
    }
}

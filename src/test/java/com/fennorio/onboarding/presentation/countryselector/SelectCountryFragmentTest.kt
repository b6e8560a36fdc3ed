/*
 * Drives the country-selection screen through the whole app: each test launches the activity,
 * navigates to the screen and waits for the spinner to fill before acting. The first test seeds
 * cached questionnaire answers and an unverified sign-in, then checks that pressing the button
 * registers with the chosen country and those answers and writes the country back into the cache.
 * The other tests check that a sign-in error leaves the screen usable, and that an empty country
 * list shows a retry that recovers once the data is restored.
 */
package com.fennorio.onboarding.presentation.countryselector

import android.widget.Spinner
import androidx.navigation.fragment.findNavController
import calculator.CalculatorAnswers
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionAnswerDomainModel
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.onboarding.R
import com.fennorio.onboarding.presentation.registration.VerifyEmailFragment
import com.google.firebase.a_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

class SelectCountryFragmentTest : AppTest() {

    /**
     * Seeded into the cache so the first test can follow it: questionId 1 must appear in the
     * registration body and answerId 13 must survive in the cached answers.
     */
    private val diet = QuestionAnswerDomainModel(question = "How would you describe your diet?", group = "Food", answerId = 13, questionId = 1)

    // The backend reads from a copy of its data, which a test may change.
    private val countries = backendData("countries.json")

    private fun openCountryScreen() {
        launch()
        currentFragment()!!.findNavController().navigate(R.id.selectCountryFragment)
        waitFor("the country screen") { currentFragment() is SelectCountryFragment }
    }

    private fun countrySpinner(): Spinner {
        val spinner = activity.findViewById<Spinner>(R.id.spinner)!!
        // The wait needs more than one item because position 0 is not read as a country; the first
        // test maps items from position 1 onward.
        waitFor("the countries") { (spinner.adapter?.count ?: 0) > 1 }
        return spinner
    }

    @Test
    fun nextSignsUpWithTheChosenCountryAndTheCachedAnswers() {
        a_2.u0().diskCache().save(CalculatorAnswers::class.java, "question_answers", CalculatorAnswers(answers = mutableListOf(diet)))
        signInAs("cy@example.com", emailVerified = false)
        openCountryScreen()
        val spinner = countrySpinner()
        val countries = (1 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as FootprintByCountryDomainModel).country }
        // Comparing the list to its sorted copy shows the countries arrive ordered by name.
        assertEquals(countries.sorted(), countries)
        // The device's country (en-US under the test runner) is chosen first.
        assertEquals("US", (spinner.selectedItem as FootprintByCountryDomainModel).countryCode)

        click(R.id.button)

        waitFor("email verification") { currentFragment() is VerifyEmailFragment }
        val cached = a_2.u0().diskCache().get("question_answers", CalculatorAnswers::class.java)!!
        assertEquals("US", cached.countryCode)
        assertEquals(listOf(13), cached.answers.map { it.answerId })
        // The recorded body is cloned before reading so the stored request body is not drained by
        // readUtf8.
        val registration = JSONObject(backend.received.first { it.path == "/auth/register" }.body.clone().readUtf8())
        assertEquals("US", registration.getString("countryCode"))
        assertEquals(1, registration.getJSONArray("answers").getJSONObject(0).getInt("questionId"))
        assertTrue(backend.accounts.values.any { it.email == "cy@example.com" && it.footprint != null })
    }

    @Test
    fun aCancelledSignUpPageLeavesTheCountryScreenUsable() {
        // Set before the screen opens so the sign-up started by the button fails with this message
        // instead of completing.
        System.setProperty("fennorio.signin.error", "The user canceled the sign-up")
        openCountryScreen()
        countrySpinner()

        click(R.id.button)
        idle()

        // After the failed sign-up, no loading view may still be spinning, and the test stays on
        // the country screen.
        assertFalse(shownViews().any { it is FennoRioLoadingView && it.isLoading })
        assertTrue(currentFragment() is SelectCountryFragment)
    }

    @Test
    fun aFailedCountryListOffersRetry() {
        val list = countries.readText()
        // An empty list is written so the screen shows its error and retry instead of a spinner.
        countries.writeText("[]")
        openCountryScreen()
        waitForText("Try again")
        assertTrue(isShown("Something went wrong"))

        // The original list is restored before the retry, so the second fetch returns real
        // countries and US can be preselected.
        countries.writeText(list)
        click("Try again")

        assertEquals("US", (countrySpinner().selectedItem as FootprintByCountryDomainModel).countryCode)
        assertFalse(isShown("Try again"))
    }
}

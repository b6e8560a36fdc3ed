package com.fennorio.onboarding

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorBreakdownFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorPersonalisedQuestionsFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorSelectCountryAverageFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorSelectCountryFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorUnpersonalisedBreakdownFragment
import com.fennorio.onboarding.presentation.calculator.WhatCanIDoAboutItFragment
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTest

/** The footprint calculator as a guest runs it, from the carousel's "Try as a guest". */
class CalculatorJourneyTest : AppTest() {

    private fun openIntro() {
        launch()
        advance(4_600)
        waitFor("the carousel") { currentFragment() is OnBoardingCarouselFragment }
        click("Try as a guest")
        waitFor("the intro") { currentFragment() is CalculatorAverageFootprintFragment }
        // The three comparison cards, on a list that wraps around.
        waitForText("An average resident")
        assertTrue(shownViews().filterIsInstance<RecyclerView>().any { it.adapter?.itemCount == 6 })
    }

    private fun answer(text: String) {
        click(text)
        advance(400)
    }

    @Test
    fun theIntroComparesAndCompareAverageShowsTheCountryAgainstTheWorld() {
        openIntro()

        click(R.id.skip_button)
        waitFor("the country picker") { currentFragment() is CalculatorSelectCountryAverageFragment }
        click(R.id.button)

        waitFor("the unpersonalised breakdown") { currentFragment() is CalculatorUnpersonalisedBreakdownFragment }
        // The United States (15,500 kg) against the world (4,700 kg).
        waitForText("Your country is above the world average")
    }

    @Test
    fun theQuestionsLeadToTheBreakdownOfTheBackendsFootprint() {
        openIntro()
        click(R.id.continue_button)
        waitFor("the country picker") { currentFragment() is CalculatorSelectCountryFragment }
        click(R.id.button)
        waitFor("the questions") { currentFragment() is CalculatorPersonalisedQuestionsFragment }

        answer("Vegetarian")
        // An empty distance is refused; a number is taken.
        type(R.id.notes_input, "")
        assertFalse(shownViews().single { it.id == R.id.cancel_button_2 }.isEnabled)
        type(R.id.notes_input, "100")
        click(R.id.cancel_button_2)
        advance(400)
        answer("Three or more")
        waitForText("How many of them were long-haul?")
        answer("Some of them")
        answer("Gas")
        click("Tumble dryer")
        click(R.id.cancel_button_2)

        waitFor("the breakdown") { currentFragment() is CalculatorBreakdownFragment }
        ShadowDialog.getLatestDialog()?.dismiss()
        val request = JSONObject(backend.received.last { it.path == "/footprint/calculate" }.body.clone().readUtf8())
        assertEquals("US", request.getString("countryCode"))
        assertEquals(listOf(1, 2, 3, 6, 4, 5), (0 until request.getJSONArray("answers").length()).map {
            request.getJSONArray("answers").getJSONObject(it).getInt("questionId")
        })
        waitForText("Your footprint")

        (currentFragment() as CalculatorBreakdownFragment).onContinueClick()
        waitFor("what can I do") { currentFragment() is WhatCanIDoAboutItFragment }
    }

    @Test
    fun whatCanIDoAboutItsGreenTipsLeadHome() {
        openIntro()
        currentFragment()!!.findNavController().navigate(R.id.whatCanIDoAboutItFragment)
        waitFor("what can I do") { currentFragment() is WhatCanIDoAboutItFragment }

        (currentFragment() as WhatCanIDoAboutItFragment).handleVellaTiaClick()

        waitFor("the home") { currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" }
    }
}

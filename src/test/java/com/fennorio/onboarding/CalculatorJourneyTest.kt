package com.fennorio.onboarding

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.onboarding.presentation.calculator.CalculatorAverageFootprintFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorSelectCountryAverageFragment
import com.fennorio.onboarding.presentation.calculator.CalculatorUnpersonalisedBreakdownFragment
import com.fennorio.onboarding.presentation.calculator.WhatCanIDoAboutItFragment
import com.fennorio.onboarding.presentation.onboarding.carousel.OnBoardingCarouselFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
    fun whatCanIDoAboutItsGreenTipsLeadHome() {
        openIntro()
        currentFragment()!!.findNavController().navigate(R.id.whatCanIDoAboutItFragment)
        waitFor("what can I do") { currentFragment() is WhatCanIDoAboutItFragment }

        (currentFragment() as WhatCanIDoAboutItFragment).handleVellaTiaClick()

        waitFor("the home") { currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" }
    }
}

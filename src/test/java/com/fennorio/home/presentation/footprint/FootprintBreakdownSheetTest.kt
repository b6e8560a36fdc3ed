/*
 * Opens the footprint breakdown sheet from the dashboard's second item, through the whole app, and
 * checks its above- or below-average verdict, its metaphor list, and where its buttons lead.
 * openSheet signs in under one fixed subject. When a footprint is given, it first seeds that
 * subject's backend account with the Netherlands and that footprint; otherwise the account is left
 * to the backend. The sheet only opens after the dashboard shows the user's name.
 */
package com.fennorio.home.presentation.footprint

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.fennorio.R
import com.fennorio.onboarding.presentation.calculator.CalculatorBreakdownFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

/** The footprint breakdown sheet, opened from the dashboard's "my footprint" bar. */
class FootprintBreakdownSheetTest : AppTest() {

    private fun openSheet(annualFootprint: Long? = null) {
        // The same subject keys the seeded account below, so the signed-in user gets that account.
        System.setProperty("fennorio.signin.sub", "auth0|mia")
        if (annualFootprint != null) {
            backend.accounts["auth0|mia"] = BackendServer.Account("auth0|mia", "mia@example.com").apply {
                country = mapOf("country" to "Netherlands", "countryCode" to "NL", "currency" to "EUR", "currencySymbol" to "€")
                // The monthly value is derived by integer division: 4600 / 12 gives 383.
                footprint = mapOf("annualFootprint" to annualFootprint, "monthlyFootprint" to annualFootprint / 12)
            }
        }
        openHome()
        // The sheet reads the footprint that the dashboard's load has cached.
        waitForText("mia", 30_000)
        click(R.id.second_item)
        waitForText("Take action")
    }

    /**
     * The metaphor list is picked by id among the shown RecyclerViews; first throws if it is not
     * shown.
     */
    private fun metaphorList() = shownViews().filterIsInstance<RecyclerView>().first { it.id == R.id.recycler_view_access_list }

    @Test
    fun myFootprintShowsWhereYouStandAndTheMetaphors() {
        // Without an own footprint the country's 8800 kg counts, well above the global 4700 kg.
        openSheet()

        waitForText("Note that your footprint is above average.")
        assertTrue(isShown("High"))
        // A signed-in user gets the returning user's title.
        assertTrue(isShown("Your footprint"))
        // Each metaphor is listed twice; the trees card scales the footprint: 8800 x 0.04 = 352.
        waitFor("the metaphors") { metaphorList().adapter?.itemCount == 4 }
        assertTrue(shownTexts().any { it.contains("352") && it.contains("trees") })
        // With no breakdown by group, the statistics block shows and the reduce button hides.
        assertTrue(isShown("See your statistics"))
        assertFalse(shownViews().any { it.id == R.id.save_button })
    }

    @Test
    fun aFootprintNearOrBelowTheGlobalAverageCountsAsLow() {
        // 4600 kg is below the global 4700 kg, so the sheet must give the low verdict.
        openSheet(annualFootprint = 4600)

        waitForText("Your footprint is below average.")
        assertTrue(isShown("Low"))
    }

    @Test
    fun theStatisticsOpenTheCalculator() {
        openSheet()
        // The buttons get their listeners once the sheet's content is bound.
        waitForText("Note that your footprint is above average.")
        click("See your statistics")

        // The sheet closing is taken as the sign that navigation left it. The nav host's current
        // destination must then belong to calculator_graph.
        waitFor("the calculator", 30_000) { !isShown("Take action") }
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        assertEquals(R.id.calculator_graph, host.navController.currentDestination?.parent?.id)
    }

    @Test
    fun theBackgroundOpensTheBreakdownOfTheFootprint() {
        openSheet(annualFootprint = 4600)
        waitForText("Your footprint is below average.")
        // The sheet's background is the entry to the full breakdown, which must open on the
        // calculator's breakdown screen.
        click(R.id.background_view)

        waitFor("the breakdown") { currentFragment() is CalculatorBreakdownFragment }
        waitForText("You are close to the world average")
    }
}

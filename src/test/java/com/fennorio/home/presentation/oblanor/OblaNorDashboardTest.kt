package com.fennorio.home.presentation.oblanor

import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.AppTest

/** The "My Impact" dashboard as a signed-in user opens it. */
class OblaNorDashboardTest : AppTest() {

    @Test
    fun theDashboardShowsTheUsersNameFootprintAndProjectCategoriesFromTheBackend() {
        openHome()

        waitForText("mia", 30_000)
        assertTrue(isShown("Your footprint and your progress this year."))
        assertTrue(isShown("Forests"))
        assertTrue(isShown("Clean energy"))
        val paths = backend.received.map { it.requestUrl!!.encodedPath }
        assertTrue(paths.containsAll(listOf("/user", "/user/picture", "/content", "/footprint/NL")))
    }
}

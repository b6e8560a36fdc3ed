package com.fennorio.home.presentation.community

import org.junit.Assert.assertEquals
import org.junit.Test
import testsupport.AppTest

// The Community tab: the feed of community services, paged from the backend replacement, and a
// service's detail sheet.
class CommunityTest : AppTest() {

    private fun communityPages() = backend.received.map { it.path!! }.filter { it.startsWith("/community") }

    @Test
    fun theFeedIsPagedTenAtATimeAndACardOpensItsDetails() {
        openHome()
        click("Community")
        waitForText("Repair café")
        assertEquals(true, isShown("Bike sharing"))
        // The three services come on the first page; the second page is empty and ends the feed.
        waitFor("the second page") { communityPages().size == 2 }
        assertEquals(
            listOf("skip=0&limit=10", "skip=10&limit=10"),
            communityPages().map { it.substringAfter("?").substringBefore("&contentType") }
        )

        click("Bike sharing")
        waitForText("How it works")
        assertEquals(true, isShown("Mobility"))
    }
}

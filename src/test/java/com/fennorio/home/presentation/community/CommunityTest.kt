/*
 * Drives the whole app against the local backend (AppTest) and reads every feed request the
 * backend received. Tests rewrite the backend's content copy before or between requests: dropping
 * the communityService key makes a page fail, and an empty array makes it return no services. The
 * last test holds the backend's lock to delay its answers, so it can change the content between
 * the first and second pages.
 */
package com.fennorio.home.presentation.community

import androidx.fragment.app.Fragment
import com.fennorio.home.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config
import testsupport.AppTest

// The Community tab: the feed of community services, paged from the backend replacement, and a
// service's detail sheet, on a phone-sized screen.
@Config(qualifiers = "w411dp-h868dp")
class CommunityTest : AppTest() {

    // The backend reads from a copy of its data, which a test may change.
    private val content = backendData("content.json")

    private fun community(): CommunityFragment {
        // CommunityFragment sits in nested child fragment managers, so every manager is walked
        // recursively. single() fails if the fragment is missing or present more than once.
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { all(it) }
        return activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<CommunityFragment>().single()
    }

    /**
     * Request paths in the order received, including their query, kept only for the feed's
     * /community calls.
     */
    private fun communityPages() = backend.received.map { it.path!! }.filter { it.startsWith("/community") }

    @Test
    fun theFeedIsPagedTenAtATimeAndACardOpensItsDetails() {
        openHome()
        click("Community")
        waitForText("Repair café")
        assertEquals(true, isShown("Bike sharing"))
        // The three services come on the first page; the second page is empty and ends the feed.
        waitFor("the second page") { communityPages().size == 2 }
        // Everything from &contentType on is cut off, so only skip and limit are compared: page
        // one uses skip 0, page two skip 10.
        assertEquals(
            listOf("skip=0&limit=10", "skip=10&limit=10"),
            communityPages().map { it.substringAfter("?").substringBefore("&contentType") }
        )

        click("Bike sharing")
        waitForText("How it works")
        assertEquals(true, isShown("Mobility"))
    }

    @Test
    fun aFailedFeedOffersRetryAndAnEmptyOneShowsNoCards() {
        val services = JSONObject(content.readText())
        // The parsed object is copied before the key is removed, so services still holds the full
        // list for the retry below.
        content.writeText(JSONObject(services.toString()).apply { remove("communityService") }.toString())
        openHome()
        click("Community")
        waitForText("Something went wrong")
        assertEquals(true, isShown("An error occurred. Please try again."))

        // The retry is answered with an empty list instead of an error, so the empty state can be
        // checked.
        content.writeText(services.put("communityService", JSONArray()).toString())
        // The retry is reached through the header's footer view, by its id.
        click(community().binding.header.footerView.id)

        waitFor("the empty feed") { communityPages().size == 2 && !isShown("Something went wrong") }
        // Idling lets the adapter apply the empty list before its count is read.
        idle()
        assertFalse(isShown("Repair café"))
        assertEquals(0, community().binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun theFooterShowsTheNextPageLoadingAndRetriesItOnceItFails() {
        val services = content.readText()
        openHome()
        // The backend answers nothing while the test holds it.
        synchronized(backend) {
            click("Community")
            waitFor("the first page's request") { communityPages().size == 1 }
        }
        // The first page is answered from the full content during this pause. Only after it is the
        // list removed, so the next page fails.
        Thread.sleep(300)
        content.writeText(JSONObject(services).apply { remove("communityService") }.toString())
        synchronized(backend) {
            waitFor("the next page's request") { communityPages().size == 2 }
            // Scrolling to the last item binds the footer, so its progress bar can show while the
            // next page is held.
            community().binding.recyclerView.let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
            waitFor("the loading footer") { shownViews().any { it.id == R.id.progress_bar_2 } }
        }
        waitForText("Try again")

        content.writeText(services)
        click("Try again")

        waitFor("the retried page") { communityPages().size == 3 && !isShown("Try again") }
        // The retry asks again for the failed page (skip 10), not the first page.
        assertEquals("/community?skip=10&limit=10", communityPages().last().substringBefore("&contentType"))
    }
}

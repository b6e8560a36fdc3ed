/*
 * Checks the transactions history in three ways. First, through the whole app, with transactions
 * seeded on the fake account. Second, through a failing load, then Retry onto an empty one. Third,
 * by calling the paging source directly for a session that never signed in. The backend's received
 * paths are the record of which pages were fetched; each has the form
 * /transactions?skip=N&limit=10.
 */
package com.fennorio.home.presentation.transactions

import androidx.paging.PagingSource
import com.fennorio.R
import com.fennorio.core.FennoRioApplication
import com.fennorio.home.data.transactions.paging.TransactionsPagingSource
import di2.AppComponent
import errormapping.ServerErrorMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import testsupport.AppTest
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale

// The transactions history, opened from the home's goal card: the leaf point transactions paged
// from the backend with their date separators, under the monthly or yearly footprint header, on a
// phone-sized screen.
@Config(qualifiers = "w411dp-h868dp")
class TransactionsHistoryTest : AppTest() {

    /**
     * Keeps only transaction requests, with their query strings, in the order they arrived.
     */
    private fun transactionPages() = backend.received.map { it.path!! }.filter { it.startsWith("/transactions") }

    private fun day(date: OffsetDateTime, pattern: String) =
        date.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

    @Test
    fun theHistoryPagesTheTransactionsWithDateSeparatorsUnderTheFootprintHeader() {
        openHome()
        // Twelve transactions, newest first: four today, four yesterday, four a year ago.
        val now = OffsetDateTime.now(ZoneOffset.UTC)
        val account = backend.accounts.values.single()
        // Trace: i 0-3 give minusDays(0), i 4-7 give minusDays(1), and i 8-11 go a year back.
        // Mutation is 10+i, so the newest row shows +10 and the last +21.
        repeat(12) { i ->
            val date = if (i < 8) now.minusDays(i / 4L) else now.minusYears(1)
            account.transactions.add(mapOf(
                "transactionId" to "t$i", "type" to "COLLECT_PASSIVE", "mutation" to 10 + i,
                "trigger" to "ONE_TIME_PAYMENT", "createdOn" to date.toString()
            ))
        }
        click(R.id.trailing_divider)
        waitForText("You and your monthly footprint")
        assertTrue(isShown(day(now, "d MMMM")))
        assertTrue(isShown("+10"))

        click(R.id.footprint_header_switch)
        waitForText("You and your yearly footprint")
        click(R.id.footprint_header_info)
        waitForText("About your leaf points")
        activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .filterIsInstance<TransactionsInfoBottomSheetFragment>().single().dismiss()
        idle()

        // Scrolling to the end of the first page loads the next ones.
        val list = (currentFragment() as TransactionsHistoryFragment).binding.list
        // With limit 10 the first page holds t0-t9. Scrolling to its end asks for skip=10, which
        // returns t10 and t11, then skip=20, which returns nothing.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The third page is empty and ends the list.
        waitFor("the last page") { transactionPages().size == 3 }
        assertEquals((0..2).map { "/transactions?skip=${it * 10}&limit=10" }, transactionPages())
        waitFor("the second page's rows") { list.adapter!!.itemCount == 16 }
        // The second scroll brings the year-old rows into view; +21 is t11, which only the second
        // page delivers.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A separator that starts another year shows the year.
        waitForText(day(now.minusYears(1), "d MMMM yyyy"))
        waitForText("+21")
    }

    @Test
    fun aFailedHistoryOffersRetryAndAnEmptyOneSaysSo() {
        openHome()
        waitFor("the goal card") { shownViews().any { it.id == R.id.trailing_divider } }
        val account = backend.accounts.values.single()
        // A transaction with an unknown type and no id or trigger makes the load fail, as the
        // error text checked next shows.
        account.transactions.add(mapOf("type" to "NO_SUCH_TYPE", "mutation" to 0, "createdOn" to OffsetDateTime.now().toString()))
        click(R.id.trailing_divider)
        waitForText("Your footprint could not be loaded.")

        account.transactions.clear()
        click("Retry")

        waitForText("No transactions yet.")
        // Two requests: the failed load and the retry. The empty retry asks for no further page.
        assertEquals(2, transactionPages().size)
    }

    @Test
    fun aGuestGetsOneEmptyPageWithoutAskingTheBackend() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The source is built from a fresh DI component with no sign-in. Its session therefore has
        // no user, and load must return an empty page without a request.
        val component = AppComponent.createFactory().create(app, FennoRioApplication.ForcedUpdateHandler(app))
        val source = TransactionsPagingSource(
            component.fennoRioApi(),
            ServerErrorMapper(component.moshi(), component.forcedUpdateListener()),
            component.sessionRepository()
        )
        // Refresh with key null, load size 10 and placeholders off; the cast fails the test if
        // load returns an error instead of a page.
        val page = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertTrue(page.data.isEmpty())
        assertNull(page.nextKey)
        assertTrue(transactionPages().isEmpty())
    }
}

/*
 * Checks the project detail sheet through the whole app. It opens from a category's project, or
 * from a project id sent through the dashboard's navigation action. An unknown id shows an error
 * whose retry fetches the content again. Sharing the project wraps the referral code into a
 * chooser intent. Content requests are counted from the backend's log to tell when a retry has
 * fetched again.
 */
package com.fennorio.home.presentation.oblanor.detail

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.R
import com.fennorio.home.presentation.oblanor.OblaNorFragment
import com.fennorio.home.presentation.oblanor.ShowSupportProjectDetailsAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

/** The project detail sheet: opened from a category, or by a project's id, and shared. */
class OblaNorSupportProjectsDetailsTest : AppTest() {

    /**
     * Searches the fragment managers depth first for the dashboard and returns null if it is not
     * found.
     */
    private fun dashboard(manager: FragmentManager = activity.supportFragmentManager): Fragment? =
        manager.fragments.firstNotNullOfOrNull { it as? OblaNorFragment ?: dashboard(it.childFragmentManager) }

    private fun openProject(id: String) {
        // The sheet is reached by id through the generated action from the dashboard's nav
        // controller, skipping the category screen.
        NavHostFragment.findNavController(dashboard()!!).navigate(ShowSupportProjectDetailsAction(id = id))
        idle()
    }

    /**
     * Counts every received request whose path contains "content"; a missing path counts as empty.
     */
    private fun contentCalls() = backend.received.count { it.path.orEmpty().contains("content") }

    @Test
    fun aCategorysProjectOpensItsSheetAndSharesItWithTheReferralCode() {
        openHome()
        click("Forests")
        click("Tree planting in Kenya")

        waitForText("Farmers plant and care for native trees.")
        assertTrue(isShown("Kenya"))
        assertTrue(isShown("Planting"))
        assertTrue(isShown("Each tree stores about 25 kg of CO2 a year."))
        assertTrue(isShown("Independently verified."))
        // The empty-list labels show only where the code shows them.
        assertFalse(isShown("No activities yet") || isShown("Nothing here yet"))
        // The sections are bound again, as after a refresh; their carousels keep working.
        shownViews().filterIsInstance<RecyclerView>().last { it.adapter is ConcatAdapter }.adapter!!.notifyDataSetChanged()
        advance(100)
        assertTrue(isShown("Each tree stores about 25 kg of CO2 a year."))

        click(R.id.qr)
        // Sharing starts a chooser, and the shared intent is wrapped in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        val code = backend.accounts.values.single().referralCode
        // The user's referral code appears in quotes inside the share text.
        assertEquals("Support Tree planting in Kenya with me! Use my code \"$code\".", shared)
    }

    @Test
    fun aProjectIdIsFetchedFromTheCategories() {
        openHome()
        openProject("india-solar")

        waitForText("Solar power in India")
        assertTrue(isShown("Solar parks feed the grid."))
    }

    @Test
    fun anUnknownProjectIdShowsAnErrorWhoseRetryFetchesAgain() {
        openHome()
        openProject("no-such-project")

        waitForText("Something went wrong")
        val before = contentCalls()
        click("Try again")
        // The retry must cause exactly one more content request, and the unknown id still ends in
        // the error.
        waitFor("the second fetch") { contentCalls() == before + 1 }
        waitForText("Something went wrong")
    }
}

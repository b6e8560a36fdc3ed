/*
 * Runs the green tips tab through the whole app, with tip states seeded on the fake account. It
 * checks where each tip ends up after a like, an undo, a drag or an action on the detail sheet.
 * Tips are found by their text. The helpers gather every TextView text under the swipe stack and
 * under the to-do list, and search the whole fragment tree for the detail sheet. Results are
 * checked on both sides, the stored tip states and the lists on screen, along with the
 * notification prompt, the share text and a guest's tips kept on the device.
 */
package com.fennorio.home.presentation.vellatia

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.home.R
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

// The green tips and a tip's detail sheet, signed in, from the app's start.
class GreenTipsTabTest : AppTest() {
    private fun account() = backend.accounts.values.single()

    private fun openGreenTips(states: Map<String, String> = emptyMap()) {
        openHome()
        account().tipStates += states
        click("Green Tips")
    }

    /**
     * Walks the view tree depth first. A TextView adds its text, a ViewGroup adds the texts of all
     * its children, and any other view adds nothing.
     */
    private fun texts(view: View): List<String> =
        ((view as? TextView)?.let { listOf(it.text.toString()) } ?: emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    /** The titles that the to-do list shows. */
    private fun toDo(): List<String> = shownViews().filter { it.id == R.id.secondary_list }.flatMap { texts(it) }

    /** The titles that the swipe stack holds. */
    private fun stack(): List<String> = shownViews().filter { it.id == R.id.primary_list }.flatMap { texts(it) }

    private fun likeTopTip() {
        click("I already do this")
        advance(500)
    }

    /**
     * Collects every fragment depth first, including those nested in child managers, since the
     * sheet can sit below the top level.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun sheet() = fragments(activity.supportFragmentManager).filterIsInstance<VellaTiaDetailsFragment>().firstOrNull()

    @Test
    fun likeAndDislikeAreSavedAndTheLikedTipJoinsTheToDoList() {
        openGreenTips()
        // Home data that comes in during the like's list diff submits the stack again, and the Undo would be ignored.
        waitFor("the swipe stack under the header") { "Go meatless on Mondays" in stack() && isShown("mia") }
        assertTrue(toDo().isEmpty())
        likeTopTip()
        // The like is stored under the id meatless-monday, whose title is Go meatless on Mondays.
        waitFor("the like on the backend") { account().tipStates["meatless-monday"] == "liked" }
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }
        assertFalse("Go meatless on Mondays" in stack())

        click("Undo")
        advance(500)
        // After Undo the test expects the next tip, local-food, to be saved as disliked and kept
        // off the to-do list.
        waitFor("the dislike on the backend") { account().tipStates["local-food"] == "disliked" }
        assertFalse("Buy seasonal food" in toDo())
    }

    @Test
    fun draggingTheTopTipToTheRightKeepsIt() {
        openGreenTips()
        // The header (the user's name) comes in with the home data and moves the stack down, so the drag starts after it.
        waitFor("the swipe stack under the header") { "Go meatless on Mondays" in stack() && isShown("mia") }
        val list = activity.findViewById<RecyclerView>(R.id.primary_list)!!
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The drag starts 20 pixels inside the card's top-left corner, in window coordinates,
        // because the events go to the decor view.
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        val x = at[0] + 20f
        val y = at[1] + 20f
        fun touch(action: Int, dx: Float) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y, 0))
            idle()
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it * list.width / 10f) }
        touch(MotionEvent.ACTION_UP, list.width.toFloat())
        advance(1000)
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }
    }

    @Test
    fun theFirstKeptTipAsksForNotificationsWhileTheyAreOff() {
        val app = RuntimeEnvironment.getApplication()
        openGreenTips()
        // Notifications are switched off after the tab opens, so they are off by the time of the
        // first like.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        waitFor("the swipe stack") { "Go meatless on Mondays" in stack() }
        likeTopTip()
        waitForText("Turn on notifications to get reminders of the tips on your to-do list.")
        click("Not now")
        waitFor("the dialog to close") { !isShown("Allow notifications") }
    }

    @Test
    fun completedTipsGoBackOnTheToDoList() {
        // One completed tip and three liked ones: the action turns only the completed one back to
        // liked.
        openGreenTips(mapOf("meatless-monday" to "completed", "local-food" to "liked", "bike-to-work" to "liked", "train-holiday" to "liked"))
        click("Do my completed tips again")
        waitFor("the completed tip sent again") { account().tipStates["meatless-monday"] == "liked" }
        assertEquals("liked", account().tipStates["local-food"])
        // At least two swipe requests: the tab's first load and the reload after the action.
        waitFor("the reload") { backend.received.count { it.path == "/green-tips/swipe" } >= 2 }
    }

    @Test
    fun theDetailSheetShowsTheTipAndAddsItToTheToDoList() {
        openGreenTips()
        waitFor("the swipe stack") { "Go meatless on Mondays" in stack() }
        click("Go meatless on Mondays")
        waitFor("the detail sheet") { sheet()?.view?.isShown == true }
        assertTrue(isShown("Saves about 100 kg CO2 a year"))
        assertTrue(isShown("Why") && isShown("Meat has the largest footprint of all foods."))
        assertFalse(isShown("Remove from my to-do list"))
        // While the backend fails, the sheet stays open and the tip stays off the to-do list.
        backend.failing = true
        click("Add to my to-do list")
        waitFor("the failed call") { backend.received.any { it.method == "PUT" } }
        // The button shows its label again once the failed call has returned.
        waitForText("Add to my to-do list")
        assertTrue(sheet() != null && "Go meatless on Mondays" !in toDo())
        backend.failing = false
        click("Add to my to-do list")
        waitFor("the tip on the backend") { account().tipStates["meatless-monday"] == "liked" }
        // advance lets time pass so the sheet can close after the save.
        advance(500)
        waitFor("the sheet to close and the list to follow") { sheet() == null && "Go meatless on Mondays" in toDo() }
        assertFalse("Go meatless on Mondays" in stack())
    }

    @Test
    fun theDetailSheetRemovesATipFromTheToDoList() {
        openGreenTips(mapOf("meatless-monday" to "liked"))
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }
        click("Go meatless on Mondays")
        waitForText("Remove from my to-do list")
        assertFalse(isShown("Add to my to-do list"))
        click("Remove from my to-do list")
        waitFor("the tip on the backend") { account().tipStates["meatless-monday"] == "disliked" }
        waitFor("the sheet to close and the list to follow") { sheet() == null && "Go meatless on Mondays" !in toDo() }
    }

    @Test
    fun theDetailSheetSharesTheTipWithTheReferralCode() {
        openGreenTips()
        waitFor("the swipe stack") { "Go meatless on Mondays" in stack() }
        click("Go meatless on Mondays")
        waitFor("the detail sheet") { sheet()?.view?.isShown == true }
        sheet()!!.requireView().findViewById<View>(R.id.icon_2)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser?.action)
        @Suppress("DEPRECATION")
        val text = (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("I go meatless on Mondays!\nJoin me on Fennorio with my code ${account().referralCode}", text)
    }

    @Test
    fun theToDoListPutsKeptTipsBeforeDoneOnesAndTheStackKeepsTheRest() {
        // The to-do list must put the liked tip before the completed one. The disliked
        // bike-to-work stays in the stack beside the untouched train-holiday.
        openGreenTips(mapOf("meatless-monday" to "completed", "local-food" to "liked", "bike-to-work" to "disliked"))
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }
        val toDo = toDo()
        assertTrue(toDo.indexOf("Buy seasonal food") < toDo.indexOf("Go meatless on Mondays"))
        assertTrue("Cycle to work" in stack() && "Take the train on holiday" in stack())
        assertFalse("Buy seasonal food" in stack() || "Go meatless on Mondays" in stack())
    }

    @Test
    fun aGuestsLikeStaysOnTheDevice() {
        // launch and Get started enter as a guest, with no account on the backend.
        launch()
        click("Get started")
        waitFor("the guest home") { isShown("My Impact") }
        click("Green Tips")
        waitFor("the swipe stack") { "Go meatless on Mondays" in stack() }
        likeTopTip()
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }

        // The app starts again: the tip is still on the guest's to-do list, and nothing went to the backend.
        startAgain()
        waitFor("home") { isShown("Green Tips") }
        click("Green Tips")
        waitFor("the to-do list") { "Go meatless on Mondays" in toDo() }
        // No PUT reached the backend, so the kept tip came from storage on the device.
        assertFalse(backend.received.any { it.method == "PUT" })
    }
}

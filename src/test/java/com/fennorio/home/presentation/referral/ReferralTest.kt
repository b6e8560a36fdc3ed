/*
 * Walks from home to the referral page and checks it against the backend's single account. The
 * page shows the code and the bonus of 100. Share starts a chooser whose inner send intent carries
 * the invite text with the code. The copy control puts exactly the code on the clipboard and
 * confirms this with a toast. The steps must run in this order, because each click needs the
 * screen that the previous one opened.
 */
package com.fennorio.home.presentation.referral

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.fennorio.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTest

// The referral page, opened from the Take Action tab's referral bonus card: the user's code and
// the bonus, shared through the app picker or copied to the clipboard.
class ReferralTest : AppTest() {

    @Test
    fun theBonusCardOpensTheReferralPageWhichSharesAndCopiesTheCode() {
        openHome()
        // After openHome the fake backend holds exactly one account; single() fails the test if
        // there are none or several.
        val code = backend.accounts.values.single().referralCode
        click("Take Action")
        // The card's click is set once the user has loaded, with the nickname beside it.
        waitForText("mia")
        click(R.id.slider_view)
        waitForText("Refer and earn")
        assertEquals(true, isShown(code))
        assertEquals(true, isShown("100"))
        assertEquals(true, isShown("Invite a friend and you both get this many leaf points."))

        click("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join me on Fennorio and use my code $code", share.getStringExtra(Intent.EXTRA_TEXT))

        click(R.id.button_container)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
    }
}

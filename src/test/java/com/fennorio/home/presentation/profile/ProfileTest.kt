/*
 * Drives the profile through the whole app. Each test signs in as a given email, opens home and
 * taps the avatar, then edits, deletes, signs out, uploads pictures, follows links or changes
 * privacy consents. Checks read the shown views, the showing dialogs found through Robolectric's
 * ShadowDialog, the started intents, the backend's recorded requests and stored account, and the
 * Firestore users document. The dialog helpers search each showing dialog's view tree for a text,
 * and clickDialogButton then taps the AlertDialog button that has that label.
 */
package com.fennorio.home.presentation.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.fennorio.R
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentFragment
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import testsupport.AppTest
import java.io.File
import java.io.FileOutputStream
import java.time.OffsetDateTime
import java.util.UUID

/** The profile, opened from the home avatar, and the privacy settings opened from it. */
class ProfileTest : AppTest() {

    private fun openProfile(email: String = "mia@example.com", social: Boolean = false, skipTutorial: Boolean = false, emailVerified: Boolean = true) {
        signInAs(email, emailVerified, social = social)
        launch()
        click("Log in")
        // Home counts as loaded once the email's local part appears as the name, with a 30_000
        // allowance for signing in.
        waitFor("home", 30_000) { currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" && isShown(email.substringBefore("@")) }
        if (skipTutorial) skipHomeTutorial()
        click(R.id.avatar)
        waitFor("the profile") { currentFragment() is ProfileFragment }
        if (!social) waitForText(email)
    }

    /** The home tutorial card's skip icon: the profile offers the tutorial again once it is done. */
    private fun skipHomeTutorial() {
        // Depth-first search for the first ImageView that has a click listener; the !! fails the
        // test if detail_binding holds none.
        fun clickable(view: View): View? = if (view is android.widget.ImageView && view.hasOnClickListeners()) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        clickable(activity.findViewById<View>(R.id.detail_binding)!!)!!.performClick()
        idle()
    }

    /** An account that already has a monthly subscription, as the backend keeps it. */
    private fun subscriber(email: String): BackendServer.Account {
        // A name-based UUID of the email with the dashes removed, so the same email always yields
        // the same key.
        val sub = "auth0|" + UUID.nameUUIDFromBytes(email.toByteArray()).toString().replace("-", "")
        return BackendServer.Account(sub, email).apply {
            country = mapOf("country" to "Netherlands", "countryCode" to "NL", "currency" to "EUR", "currencySymbol" to "€")
            // totalPrice 3000 is shown as 30.00 and amount 30 as 30 leaves a month; the next
            // payment date is stored as epoch seconds.
            subscriptions.add(mutableMapOf<String, Any?>(
                "id" to "sub_1", "amount" to 30, "totalPrice" to 3000, "interval" to "month",
                "nextPaymentDate" to OffsetDateTime.parse("2030-03-05T12:00:00Z").toEpochSecond(),
            ))
            // Registered inside apply, so callers get back the account already stored in the
            // backend.
            backend.accounts[sub] = this
        }
    }

    private fun writePicture(out: java.io.OutputStream) {
        // An 8 by 8 PNG is enough for an upload; PNG compression ignores the quality argument.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    private fun shows(fragment: String) = currentFragment()?.javaClass?.simpleName == fragment

    private fun account() = backend.accounts.values.single()

    private fun profileView(id: Int, inside: Int? = null): View {
        val root = currentFragment()!!.requireView()
        // Searching inside a container first tells apart views that share an id, such as header
        // and container in footer_block; the !! fails when the id is missing.
        return (inside?.let { root.findViewById<View>(it) } ?: root).findViewById<View>(id)!!
    }

    /**
     * ShadowDialog also keeps dismissed dialogs, so only those still showing are kept.
     */
    private fun shownDialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    private fun dialogTexts(): List<String> = shownDialogs().flatMap { texts(it.window!!.decorView) }

    /**
     * Collects the texts of shown TextViews depth-first through the view tree.
     */
    private fun texts(view: View): List<String> =
        (if (view is TextView && view.isShown) listOf(view.text.toString()) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    private fun waitForDialogText(text: String) = waitFor("a dialog showing \"$text\"") { text in dialogTexts() }

    private fun clickDialogButton(text: String) {
        waitForDialogText(text)
        // Takes the most recent showing dialog with the text, which must be an appcompat
        // AlertDialog or the cast throws.
        val dialog = shownDialogs().last { text in texts(it.window!!.decorView) } as AlertDialog
        listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
            .mapNotNull { dialog.getButton(it) }.first { it.text.toString() == text }.performClick()
        idle()
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each call sees the next opened page,
     * or null.
     */
    private fun openedUrl(): String? = shadowOf(activity).nextStartedActivity?.data?.toString()

    private fun edit(row: Int, value: String) {
        click(row)
        waitFor("the edit screen") { shows("ProfileEditFragment") }
        type(R.id.inputField, value)
        click("Save")
    }

    /**
     * Reads the users document for the account's id as a Map, which is null while nothing has been
     * saved.
     */
    private fun privacy(): Map<*, *>? = FirebaseFirestore.getInstance().collection("users")
        .document(account().userId).get().result?.toObject(Map::class.java)

    private fun openPrivacySettings() {
        click("Privacy settings")
        waitFor("the privacy settings") { shows("PrivacySettingsFragment") }
        // Waiting for Personalisation means the consent cards exist before the tests read their
        // switches.
        waitForText("Personalisation")
    }

    @Test
    fun theProfileShowsTheUserAndTheirSubscriptionAndBackReturnsHome() {
        subscriber("sub@example.com")
        openProfile("sub@example.com")
        // "sub" is the email's local part, shown as the name.
        assertTrue(isShown("sub"))
        // The replay row waits until the home tutorial is done.
        assertFalse(isShown("Replay the tutorial"))
        // The subscription line combines amount 30, the name and totalPrice 3000 shown as 30.00.
        waitForText("30 leaves a month, sub, for 30.00")
        assertTrue(isShown("Renews on March 5, 2030"))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must return home without finishing the activity.
        waitFor("home again") { shows("BottomNavigationFragment") && !activity.isFinishing }
    }

    @Test
    fun editingTheNicknameSavesItAndShowsIt() {
        openProfile()
        // fourth_item is the nickname row, and the nickname stored on the backend is checked too.
        edit(R.id.fourth_item, "Mia2")
        waitFor("the profile again") { currentFragment() is ProfileFragment }
        waitForText("Mia2")
        assertEquals("Mia2", account().nickname)
    }

    @Test
    fun theEditScreensBackArrowReturnsToTheProfile() {
        openProfile()
        click(R.id.fourth_item)
        waitFor("the edit screen") { shows("ProfileEditFragment") }
        click(R.id.backButton)
        waitFor("the profile again") { currentFragment() is ProfileFragment }
    }

    @Test
    fun editingTheEmailAsksFirstThenSavesItAndSignsOutToVerifyIt() {
        openProfile()
        edit(R.id.first_item, "mia.new@example.com")
        // The email changes only after the confirmation dialog's Change is tapped; the app then
        // signs out to the verify-email screen.
        clickDialogButton("Change")
        waitFor("the new email") { account().email == "mia.new@example.com" }
        waitFor("the email verification", 30_000) { shows("VerifyEmailFragment") }
    }

    @Test
    fun changingThePasswordSendsTheResetEmailAndSignsOut() {
        openProfile()
        click(R.id.fifth_item)
        clickDialogButton("Send email")
        waitFor("the reset request") { backend.received.any { it.path!!.endsWith("auth/forgot-password") } }
        // The reset request's body names the signed-in email; readUtf8 consumes the recorded body
        // as it reads it.
        assertTrue(backend.received.last { it.path!!.endsWith("auth/forgot-password") }.body.readUtf8().contains("mia@example.com"))
        waitForText("Log in", 30_000)
    }

    @Test
    fun deletingTheAccountRemovesItFromTheBackend() {
        openProfile()
        click("Delete account")
        clickDialogButton("Delete")
        // The account is gone from the backend before the farewell dialog is checked.
        waitFor("the account deleted") { backend.accounts.isEmpty() }
        waitForDialogText("Sad to see you go")
    }

    @Test
    fun signingOutEndsTheSession() {
        openProfile()
        click("Sign out")
        // The first Sign out is the profile row, and the second is the dialog's confirm button.
        clickDialogButton("Sign out")
        waitForDialogText("Signed out")
        waitForText("Log in", 30_000)
    }

    @Test
    fun aGalleryPictureIsUploadedAndShown() {
        openProfile()
        click("Profile picture")
        clickDialogButton("Gallery")
        // The started chooser intent is kept because receiveResult needs it to deliver the answer.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        val file = File(activity.cacheDir, "picked.png")
        FileOutputStream(file).use(::writePicture)
        // The picked file comes back as the result's data Uri, as a gallery pick would.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("the upload") { account().picture != null }
        // The avatar gets a drawable once the uploaded picture is loaded.
        waitFor("the picture shown") { (profileView(R.id.avatar) as android.widget.ImageView).drawable != null }
    }

    @Test
    fun aCameraPictureIsTakenIntoTheFileProvidersUriAndUploadedUnlessCancelled() {
        openProfile()
        fun takePicture(): Intent {
            click("Profile picture")
            clickDialogButton("Camera")
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val camera = takePicture()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera writes to the EXTRA_OUTPUT Uri, so the PNG goes into the cache file named by
        // that Uri's last path segment.
        val uri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.fennorio.fileprovider/camera_images/tmp_camera_image_file", uri.toString())
        FileOutputStream(File(activity.cacheDir, uri.lastPathSegment!!)).use(::writePicture)
        // A cancelled capture must not upload: after a pause and an idle, no POST to user/picture
        // may be recorded.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null)
        Thread.sleep(500)
        idle()
        assertTrue(backend.received.none { it.path!!.endsWith("user/picture") && it.method == "POST" })
        // A fresh capture answered with RESULT_OK and an empty Intent uploads the file already
        // written, because the picture comes through the output Uri rather than the result data.
        shadowOf(activity).receiveResult(takePicture(), Activity.RESULT_OK, Intent())
        waitFor("the upload") { account().picture != null }
    }

    @Test
    fun aSocialAccountShowsItsSignInKindInsteadOfTheEmailRows() {
        openProfile("leo@example.com", social = true, emailVerified = false)
        // A social sign-in shows its kind, while the email row (first_item) and the password row
        // (fifth_item) stay hidden.
        waitForText("Google account")
        waitForText("leo@example.com")
        assertFalse(profileView(R.id.first_item).isShown || profileView(R.id.fifth_item).isShown)
    }

    @Test
    fun manageSubscriptionOpensTheBackendsPageAndChangePlanOpensThePlans() {
        val account = subscriber("sub@example.com")
        openProfile("sub@example.com")
        waitForText("30 leaves a month, sub, for 30.00")
        // Inside footer_block, header opens the billing page and container opens the plans;
        // profileView needs footer_block to pick out these shared ids.
        assertTrue(profileView(R.id.header, R.id.footer_block).isShown)
        profileView(R.id.header, R.id.footer_block).performClick()
        waitFor("the manage page") { openedUrl() == backend.url + "billing/" + account.userId }
        profileView(R.id.container, R.id.footer_block).performClick()
        idle()
        waitFor("the plans") { shows("PurchaseImpactFragment") }
        click(R.id.continue_button)
        waitFor("the plan's price", 15_000) { currentFragment() is PlanPaymentFragment && profileView(R.id.plan_payment_next).isEnabled }
        click(R.id.plan_payment_next)
        waitFor("the overview") { shows("PaymentOverviewFragment") }
    }

    @Test
    fun notificationsTutorialAndLinks() {
        // The tutorial is skipped first so that the replay row is offered.
        openProfile(skipTutorial = true)
        click("Notifications")
        // Each check takes its started intent off the queue, so the next check sees only the page
        // opened after it.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        click("Terms and conditions")
        assertEquals("https://company.example/terms-and-conditions", openedUrl())
        click("Privacy policy")
        assertEquals("https://company.example/privacy-policy", openedUrl())
        click("FAQ")
        assertEquals("https://company.example/faq", openedUrl())

        click("Replay the tutorial")
        clickDialogButton("Replay")
        waitForText("Swipe up to collapse your profile.")
    }

    @Test
    fun privacySettingsLoadToggleAndSave() {
        openProfile()
        openPrivacySettings()
        assertTrue(isShown("Analytics") && isShown("Marketing"))
        val toggles = shownViews().filterIsInstance<androidx.appcompat.widget.SwitchCompat>()
        // All three consents start off.
        assertEquals(listOf(false, false, false), toggles.map { it.isChecked })
        // The second switch is marketing, as the saved map shows.
        toggles[1].performClick()
        click("Save")
        waitFor("the saved consents") { privacy() != null }
        // The consents are saved to the users document as three booleans.
        assertEquals(mapOf("analytics" to false, "marketing" to true, "personalisation" to false), privacy())
        waitFor("the profile again") { currentFragment() is ProfileFragment }
        waitForDialogText("Changes saved")

        openPrivacySettings()
        // Reopening reads back the saved state.
        assertEquals(listOf(false, true, false), shownViews().filterIsInstance<androidx.appcompat.widget.SwitchCompat>().map { it.isChecked })
        // Agree to all saves without a Save tap and returns to the profile, and Reject all
        // likewise saves at once.
        click("Agree to all")
        waitFor("all agreed") { privacy()?.values?.all { it == true } == true }
        waitFor("the profile again") { currentFragment() is ProfileFragment }
        openPrivacySettings()
        click("Reject all")
        waitFor("all rejected") { privacy()?.values?.all { it == false } == true }
    }

    @Test
    fun thePrivacyLanguagePickerRebuildsTheCardsInHomeMode() {
        openProfile()
        openPrivacySettings()
        click(R.id.languageSelector)
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The Dutch entry is found by its titleCondensed, nl.
        val dutch = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.titleCondensed == "nl" }
        // The popup's click listener is called through its shadow, as a tap on that entry would.
        org.robolectric.shadow.api.Shadow.extract<ShadowPopupMenu>(menu).onMenuItemClickListener.onMenuItemClick(dutch)
        idle()
        assertEquals(dutch.title.toString(), (profileView(R.id.languageSelector) as TextView).text.toString())
        // Choosing Dutch changes the default locale, and the rebuilt screen still holds its three
        // switches.
        assertEquals("nl", java.util.Locale.getDefault().language)
        assertEquals(3, shownViews().filterIsInstance<androidx.appcompat.widget.SwitchCompat>().size)
        // From the profile the screen is an editor: the onboarding's links and proceed button are hidden.
        assertFalse(isShown("Learn more") || isShown("Proceed"))
    }

    @Test
    fun theEditScreenRefusesEmptyBadlyFormedAndUnchangedEntries() {
        openProfile()
        // A leading space breaks the nickname rule.
        edit(R.id.fourth_item, " mia")
        waitForText("Use letters and digits only, with no spaces at the ends")
        // Clearing the field shows the required error instead.
        type(R.id.inputField, "")
        waitForText("This field is required")
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the profile again") { currentFragment() is ProfileFragment }

        // A malformed email is refused, and the current email is refused as unchanged.
        edit(R.id.first_item, "not-an-email")
        waitForText("Enter a valid email")
        type(R.id.inputField, "mia@example.com")
        waitForText("This is your current email")
        click("Save")
        // Save on the unchanged email opens no dialog and sends no PATCH.
        assertTrue(shownDialogs().isEmpty())
        assertTrue(backend.received.none { it.method == "PATCH" })
    }
}

/*
 * Base class of the screen tests: @Before saves the main thread's crash handler, installs the
 * in-memory keystore and starts the backend; @After tears the activity down, stops the backend,
 * deletes any data copy, clears every fennorio.* property and then fails the test with the first
 * main-thread crash. Tests use launch or openHome, then click, type and waitFor, which search the
 * activity window plus its dialog fragments' windows. With the looper paused, main-thread work
 * runs only when idle, advance or waitFor drives it.
 */
package testsupport

import android.app.Dialog
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.fennorio.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import java.io.File
import java.nio.file.Files
import java.time.Duration

/**
 * Runs the app as a user does: the backend replacement on a free localhost port, the sign-in
 * stand-in set to one account, and MainActivity with the Application that the manifest names.
 * Tests reach their screen by clicking and typing, then check what the screen shows or what the
 * backend received. [waitFor] lets the app's background work (its IO threads, the backend's
 * replies) finish while the main looper runs.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
abstract class AppTest {
    protected lateinit var backend: BackendServer
    /**
     * Null until launch, so reading activity before that throws a NullPointerException.
     */
    private var controller: ActivityController<MainActivity>? = null

    protected val activity: MainActivity get() = controller!!.get()

    private var dataCopy: File? = null

    /** What the app threw on the main thread where no one caught it (a coroutine's crash ends up there). */
    private val crashes = mutableListOf<Throwable>()
    private var mainThreadHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * The file [name] in a copy of the backend replacement's data folder, for a test to change; the backend reads
     * from the copy. Call it where the test class is built, before the backend starts.
     */
    protected fun backendData(name: String): File {
        // The first call copies stubs/backend/data and points fennorio.server.data at the copy;
        // later calls return files in that same folder.
        val dir = dataCopy ?: Files.createTempDirectory("backend").toFile().also { dir ->
            File("stubs/backend/data").copyRecursively(dir)
            System.setProperty("fennorio.server.data", dir.path)
            dataCopy = dir
        }
        return File(dir, name)
    }

    @Before
    fun startBackend() {
        mainThreadHandler = Thread.currentThread().uncaughtExceptionHandler
        // Collects rather than rethrows, so the test runs on and stopAll reports the crash once
        // cleanup is done.
        Thread.currentThread().setUncaughtExceptionHandler { _, error -> crashes += error }
        DeviceKeyStore.install()
        backend = BackendServer.start()
    }

    @After
    fun stopAll() {
        controller?.run { pause().stop().destroy() }
        backend.stop()
        dataCopy?.deleteRecursively()
        // Clearing every fennorio.* property keeps one test's sign-in and server settings out of
        // the next.
        System.getProperties().stringPropertyNames()
            .filter { it.startsWith("fennorio.") }
            .forEach { System.clearProperty(it) }
        Thread.currentThread().uncaughtExceptionHandler = mainThreadHandler
        crashes.firstOrNull()?.let { throw AssertionError("The app crashed on the main thread", it) }
    }

    /** The account that the sign-in stand-in signs in or up next (its fennorio.signin.* settings). */
    protected fun signInAs(
        email: String,
        emailVerified: Boolean = true,
        social: Boolean = false,
        firstImpactCall: Boolean? = null,
    ) {
        System.setProperty("fennorio.signin.email", email)
        System.setProperty("fennorio.signin.emailVerified", emailVerified.toString())
        System.setProperty("fennorio.signin.social", social.toString())
        // Set only when given; otherwise the property stays as it is, which after stopAll means
        // unset.
        firstImpactCall?.let { System.setProperty("fennorio.signin.firstImpactCall", it.toString()) }
    }

    /** Starts MainActivity as the launcher does and lets its first screen settle. */
    protected fun launch(intent: android.content.Intent? = null): MainActivity {
        controller = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)).setup()
        idle()
        return activity
    }

    /** The app starts again: the running activity ends first, so its window and its loads do not outlive it. */
    protected fun startAgain() {
        // Same teardown as stopAll; launch then replaces controller, so activity refers to the new
        // instance.
        controller!!.pause().stop().destroy()
        launch()
    }

    /**
     * Signs in as [email] the way a returning user does (the splash's "Log in", then the sign-in
     * stand-in) and waits until the home tabs show and the backend holds the account.
     */
    protected fun openHome(email: String = "mia@example.com", emailVerified: Boolean = true) {
        signInAs(email, emailVerified)
        launch()
        click("Log in")
        // All three must hold (home current, My Impact shown and an account on the backend), so
        // the next step doesn't run before sign-up has finished.
        waitFor("home") {
            currentFragment()?.javaClass?.simpleName == "BottomNavigationFragment" && isShown("My Impact") &&
                backend.accounts.isNotEmpty()
        }
    }

    /** Runs what is due on the main looper. */
    protected fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Moves the clock on, running the delayed work that falls due. */
    protected fun advance(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main looper until [condition] holds, giving background threads time. */
    protected fun waitFor(what: String, timeoutMillis: Long = 10_000, condition: () -> Boolean) {
        // Wall-clock time, not the looper's: idle runs only what is already due and never moves
        // the looper clock, so the 10,000 ms default means ten real seconds.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) {
                throw AssertionError("Timed out waiting for $what; the screen shows: ${shownTexts()}")
            }
            // The pause gives the app's background threads and the backend time to post results
            // back to the looper.
            Thread.sleep(20)
        }
    }

    /** Every shown view: the activity's, then those of the dialogs that its fragments show. */
    protected fun shownViews(): List<View> {
        val roots = mutableListOf(activity.window.decorView)
        // A DialogFragment's dialog is its own window outside the activity's decor view, so its
        // root is added; a dialog shown without a fragment isn't searched.
        dialogs(activity.supportFragmentManager).mapNotNullTo(roots) { it.window?.decorView }
        // isShown also needs every ancestor visible, so views under a hidden parent drop out.
        return roots.flatMap { descendants(it) }.filter { it.isShown }
    }

    protected fun shownTexts(): List<String> =
        shownViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    protected fun isShown(text: String) = shownTexts().any { it == text }

    protected fun waitForText(text: String, timeoutMillis: Long = 10_000) =
        waitFor("\"$text\"", timeoutMillis) { isShown(text) }

    /** Clicks the shown view that shows [text] (or whose parent is clickable around it). */
    protected fun click(text: String) {
        waitForText(text)
        // With several matches the first in tree order wins, the activity's views before any
        // dialog's.
        val view = shownViews().filterIsInstance<TextView>().first { it.text.toString() == text }
        // A label inside a clickable row is clicked through its nearest clickable ancestor.
        clickable(view).performClick()
        idle()
    }

    protected fun click(id: Int) {
        waitFor("view $id") { shownViews().any { it.id == id } }
        clickable(shownViews().first { it.id == id }).performClick()
        idle()
    }

    protected fun type(id: Int, text: String) {
        waitFor("field $id") { shownViews().any { it.id == id } }
        val view = shownViews().first { it.id == id }
        // An id on a wrapper, such as a text input layout, reaches the first EditText inside it.
        val field = view as? EditText ?: descendants(view).filterIsInstance<EditText>().first()
        field.setText(text)
        idle()
    }

    /**
     * The user pulls the shown list down from its top and lets go: the spinner starts, and its listener runs as the
     * spinner's settle animation, which Robolectric doesn't play, would run it.
     */
    protected fun pullToRefresh() {
        val layout = shownViews().filterIsInstance<SwipeRefreshLayout>().first()
        // A press at y 10, moves to 60 and 600, then release at 600, all at x 100: a pull long
        // enough that the layout sets refreshing, which the assert checks.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        assertTrue(layout.isRefreshing)
        // mListener is private, so it is read by reflection to call the listener directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    /** The fragment currently shown in the activity's navigation host. */
    protected fun currentFragment(): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    private fun clickable(view: View): View {
        var current: View? = view
        // Climbs parents until one is clickable; if none is, the view itself is returned, and
        // performClick still calls any click listener it has.
        while (current != null && !current.isClickable) current = current.parent as? View
        return current ?: view
    }

    private fun dialogs(manager: FragmentManager): List<Dialog> = manager.fragments.flatMap { fragment ->
        listOfNotNull((fragment as? DialogFragment)?.dialog) + dialogs(fragment.childFragmentManager)
    }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } }
            ?: emptyList())
}

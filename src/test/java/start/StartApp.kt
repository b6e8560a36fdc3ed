/*
 * Launches the app once, lets 500 ms of looper time pass, waits until any text shows, then prints
 * the backend's address, the activity and current fragment names, and every shown text.
 */
package start

import org.junit.Test
import testsupport.AppTest

/**
 * The README's start: runs MainActivity under Robolectric against the backend replacement and
 * prints what the screen that it lands on shows. Not a test; `mvn -B test -Dtest=StartApp` runs it.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        launch()
        advance(500)
        waitFor("the first screen") { shownTexts().isNotEmpty() }
        println("Backend replacement: ${backend.url}")
        println("The app shows: ${activity.javaClass.simpleName}, ${currentFragment()?.javaClass?.simpleName}")
        shownTexts().forEach { println("  $it") }
    }
}

/*
 * Static helpers for screens: dp conversion, colours, navigation with default transitions, custom
 * tabs, keyboard dismissal, status-bar and window modes, and fling suppression. Many members are
 * aliases of one implementation, so a change there reaches every alias; @JvmStatic makes them
 * static methods for Java callers. The only state is the login-source flow, one value shared by
 * the whole process. hideStatusBar and refresh undo each other, so a screen that goes full screen
 * relies on the next screen calling refresh or one of its aliases.
 */
package util

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.NestedScrollView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlinx.coroutines.flow.MutableStateFlow
import navutil.defaultSessionBuilder
import navutil.navigateSafely

/**
 * Helpers shared by activities, fragments and views.
 */
object ActivityUtils {

    /**
     * Handed out as the mutable flow itself, so callers both set the source and collect it; it
     * starts null and nothing here clears it.
     */
    private val loginSource = MutableStateFlow<String?>(null)

    /** The deep link that the current sign-in started from, if any. */
    @JvmStatic
    fun getLoginSource(): MutableStateFlow<String?> = loginSource

    /**
     * Uses the system display density, so no context is needed; for example, 16 dp at density 2.75
     * gives 44.0 px, left unrounded.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * requireContext throws if the fragment is not attached, so call this only while the fragment
     * has a context.
     */
    @JvmStatic
    fun getColor(fragment: Fragment, @ColorRes id: Int): Int = ContextCompat.getColor(fragment.requireContext(), id)

    /** Navigation options with the app's default screen transitions. */
    @JvmStatic
    fun defaultNavOptions(): NavOptions.Builder = defaultSessionBuilder()

    /** Navigates unless the action is unknown from the current destination. */
    @JvmStatic
    fun navigate(navController: NavController, directions: NavDirections, navOptions: NavOptions? = null) =
        navController.navigateSafely(directions, navOptions)

    /**
     * dp, color, getColorCompat and resolveColor below are aliases that delegate unchanged to
     * dpToPx and getColor.
     */
    @JvmStatic
    fun dp(dp: Int): Float = dpToPx(dp)

    @JvmStatic
    fun color(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun getColorCompat(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun resolveColor(fragment: Fragment, @ColorRes id: Int): Int = getColor(fragment, id)

    @JvmStatic
    fun navOptionsBuilder(): NavOptions = defaultNavOptions().build()

    /**
     * navigateSafely, navigateSafe and safeNavigate all call navigate with null options.
     */
    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) = navigate(navController, directions)

    @JvmStatic
    fun navigateSafe(navController: NavController, directions: NavDirections) = navigate(navController, directions)

    @JvmStatic
    fun safeNavigate(navController: NavController, directions: NavDirections) = navigate(navController, directions)

    /** Opens the url in a custom tab (the custom-tabs intent extras) with the given toolbar colour. */
    @JvmStatic
    fun openUrl(toolbarColor: Int, fragment: Fragment, url: String) {
        // The session extra with a null binder asks for a custom tab without a bound session; the
        // colour extra sets its toolbar.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
            .putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        // Needs an attached fragment, and throws ActivityNotFoundException if no app handles the
        // url.
        fragment.startActivity(intent)
    }

    @JvmStatic
    fun openCustomTab(toolbarColor: Int, fragment: Fragment, url: String) = openUrl(toolbarColor, fragment, url)

    @JvmStatic
    fun openChromeTab(toolbarColor: Int, fragment: Fragment, url: String) = openUrl(toolbarColor, fragment, url)

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view when nothing has focus, so there is still a window token to
        // hide from.
        val view = activity.currentFocus ?: activity.window.decorView
        // A null service skips the hide, but focus is still cleared.
        val imm = activity.getSystemService(InputMethodManager::class.java)
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.clearFocus()
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment) {
        fragment.activity?.let { hideKeyboard(it) }
    }

    @JvmStatic
    fun dismissKeyboard(fragment: Fragment) = hideKeyboard(fragment)

    /** Lets the screen draw under a hidden status bar (home dashboard). */
    @JvmStatic
    fun hideStatusBar(activity: Activity) {
        // Content is first laid out behind the system bars; the fullscreen flag then hides the
        // status bar.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** Brings back the status bar with dark icons, undoing hideStatusBar when another screen resumes. */
    @JvmStatic
    fun refresh(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        setStatusBarLight(activity)
    }

    /**
     * refreshActivity and setStatusBar alias refresh, so they also leave full screen rather than
     * just recolouring the bar.
     */
    @JvmStatic
    fun refreshActivity(activity: Activity) = refresh(activity)

    @JvmStatic
    fun setStatusBar(activity: Activity) = refresh(activity)

    /** Dark status bar: light icons over a dark background. */
    @JvmStatic
    fun setStatusBarDark(activity: Activity) {
        // With no insets controller, the appearance is left as it was.
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.isAppearanceLightStatusBars = false
    }

    /** Light status bar: dark icons over a light background. */
    @JvmStatic
    fun setStatusBarLight(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)?.isAppearanceLightStatusBars = true
    }

    @JvmStatic
    fun setDarkStatusBar(activity: Activity) = setStatusBarDark(activity)

    @JvmStatic
    fun setLightStatusBar(activity: Activity) = setStatusBarLight(activity)

    /** Resizes the window for the keyboard, so input fields stay visible above it. */
    @JvmStatic
    fun setupWindow(activity: Activity) {
        // Sets the whole soft-input mode, so any state flags set earlier are dropped.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Full-screen onboarding: content drawn edge to edge behind the system bars. */
    @JvmStatic
    fun applyWindowSettings(activity: Activity) {
        // Unlike hideStatusBar, this adds no fullscreen flag, so the bars stay visible over the
        // content.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    /** Stops flings of the scroll view: a lifted finger ends the scroll where it is. */
    @JvmStatic
    fun disableFling(scrollView: NestedScrollView) {
        // Returning false leaves the touch to the view, so dragging still scrolls. The
        // zero-distance scroll is posted so it runs after the view has handled ACTION_UP and
        // started its fling, which it then replaces.
        scrollView.setOnTouchListener { v, event ->
            if (event.actionMasked == android.view.MotionEvent.ACTION_UP) v.post { scrollView.smoothScrollBy(0, 0) }
            false
        }
    }
}

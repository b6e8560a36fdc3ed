/*
 * Top-level and extension forms that delegate unchanged to ActivityUtils, so all the behaviour
 * stays there.
 */
package util

import android.app.Activity
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

// The payment screens' names for ActivityUtils' members.
fun dpToPx(dp: Int): Float = ActivityUtils.dpToPx(dp)

/**
 * configureWindow and applyWindowStyle both set keyboard resizing through setupWindow, not the
 * edge-to-edge applyWindowSettings.
 */
fun Activity.configureWindow() = ActivityUtils.setupWindow(this)

fun applyWindowStyle(activity: Activity) = ActivityUtils.setupWindow(activity)

fun Fragment.getColorCompat(@ColorRes id: Int): Int = ActivityUtils.getColorCompat(this, id)

fun Fragment.hideKeyboard() = ActivityUtils.hideKeyboard(this)

/**
 * Both pass no NavOptions, so they go through ActivityUtils.navigate with null options.
 */
fun NavController.navigateSafely(directions: NavDirections) = ActivityUtils.navigateSafely(this, directions)

fun NavController.safeNavigate(directions: NavDirections) = ActivityUtils.safeNavigate(this, directions)

/**
 * Returns the builder unbuilt, so callers can add options before build.
 */
fun defaultNavOptionsBuilder(): NavOptions.Builder = ActivityUtils.defaultNavOptions()

/** Opens the url in a custom tab with the given toolbar colour. */
fun showMessage(toolbarColor: Int, fragment: Fragment, url: String) = ActivityUtils.openCustomTab(toolbarColor, fragment, url)

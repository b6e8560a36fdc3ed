package extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateTo(directions: NavDirections) = navigate(directions)

package navhost

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/** The NavController of the navigation host that holds (or is) this fragment. */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

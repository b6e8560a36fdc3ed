/*
 * Static lookups for Java callers over AndroidX helpers.
 */
package helpers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

object ViewFinder {
    /**
     * Returns null when no child matches id.
     */
    @JvmStatic
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)

    /**
     * Throws IllegalStateException if the fragment is not inside a NavHostFragment.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)
}

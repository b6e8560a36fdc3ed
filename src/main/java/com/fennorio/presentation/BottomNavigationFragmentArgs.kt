/*
 * Writes and reads the home shell's selected tab id through a Bundle, under the key
 * selectedItemId.
 */
package com.fennorio.presentation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.fennorio.R

/** The home shell's argument: the menu id of the tab it opens on (My Impact when not given). */
data class BottomNavigationFragmentArgs(val selectedItemId: Int = R.id.oblaNorFragment) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putInt("selectedItemId", selectedItemId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomNavigationFragmentArgs {
            bundle.classLoader = BottomNavigationFragmentArgs::class.java.classLoader
            // A Bundle without the key gives R.id.oblaNorFragment. Because toBundle always writes
            // the key, toBundle followed by fromBundle returns the same id.
            return BottomNavigationFragmentArgs(bundle.getInt("selectedItemId", R.id.oblaNorFragment))
        }
    }
}

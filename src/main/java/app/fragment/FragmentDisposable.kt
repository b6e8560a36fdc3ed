package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.Disposable

class FragmentDisposable(
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment?
) : Disposable {

    override fun dispose() {
        // A null fragment means there is nothing to remove, so dispose does nothing.
        fragment ?: return

        // Removal is skipped entirely while D0() is true, so the fragment stays attached in that
        // state.
        if (!fragmentManager.D0()) {
            val transaction = fragmentManager.p()
            transaction.m(fragment)
            transaction.f()
        }
    }
}

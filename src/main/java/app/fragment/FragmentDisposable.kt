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

        // Removal is skipped entirely while the state is saved, so the fragment stays attached in that
        // state.
        if (!fragmentManager.isStateSaved) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }
}

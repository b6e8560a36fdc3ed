/*
 * Broadcasts keyboard open/close changes from one activity-level detector to the activity itself
 * and to fragment listeners kept in a shared key-to-listener map. init wires the detector to the
 * activity's root layout. Each callback first reaches the activity, if it implements the listener
 * interface, and then every listener in the map. addObserver puts a listener in the map at once
 * and hooks the fragment's lifecycle, so the entry is re-added each time a fragment view resumes
 * and removed when that view is destroyed. Entries are keyed by string, so a second registration
 * under the same key replaces the first.
 */
package com.fennorio.core_module.presentation.util.keyboard

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.keyboard.KeyboardDetector
import java.util.concurrent.ConcurrentHashMap

object KeyboardVisibilityHandler {

    const val DEFAULT_VALUE = 0

    /**
     * Shared by the detector callback and the lifecycle observers below; a concurrent map lets
     * entries be added or removed while forEach is iterating without throwing.
     */
    private val observers = ConcurrentHashMap<String, KeyboardVisibilityListener>()

    private fun notifyObservers(isOpen: Boolean, navigationBarHeight: Int) {
        observers.forEach {
            // The value passed as keyboardHeight is the detector's second callback argument,
            // forwarded unchanged.
            it.value.onKeyboardVisibilityChanged(
                keyboardHeight = navigationBarHeight,
                isVisible = isOpen,
            )
        }
    }

    interface KeyboardVisibilityListener {
        fun onKeyboardVisibilityChanged(keyboardHeight: Int, isVisible: Boolean)
    }

    fun addObserver(key: String, observer: KeyboardVisibilityListener, fragment: Fragment) {
        // Put in the map immediately, before any resume, so the listener receives events from the
        // moment it is added.
        observers[key] = observer
        fragment.lifecycle.addObserver(
            FragmentLifecycleObserver(
                fragment = fragment,
                key = key,
                listener = observer,
            ),
        )
    }

    fun init(activity: AppCompatActivity) {
        // Requires the content layout to be set already: the detector is registered on the first
        // child of android.R.id.content, and getChildAt returns null when nothing has been set.
        KeyboardDetector(activity) { isOpen, navigationBarHeight ->
            (activity as? KeyboardVisibilityListener)?.onKeyboardVisibilityChanged(
                keyboardHeight = navigationBarHeight,
                isVisible = isOpen,
            )
            notifyObservers(isOpen, navigationBarHeight)
        }.register(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0),
        )
    }

    // Keeps the listener registered while the fragment's view is resumed and drops it
    // once that view is destroyed.
    private class FragmentLifecycleObserver(
        private val fragment: Fragment,
        key: String,
        listener: KeyboardVisibilityListener,
    ) : DefaultLifecycleObserver {

        private val observer = ViewLifecycleOwnerObserver(
            uniqueKey = key,
            listener = listener,
        )

        override fun onCreate(owner: LifecycleOwner) {
            // observeForever is used because each fragment view gets a new LifecycleOwner, and
            // every owner emitted here gets its own resume tracker.
            fragment.viewLifecycleOwnerLiveData.observeForever(observer)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            fragment.viewLifecycleOwnerLiveData.removeObserver(observer)
        }

        private class ViewLifecycleOwnerObserver(
            private val uniqueKey: String,
            private val listener: KeyboardVisibilityListener,
        ) : Observer<LifecycleOwner?> {

            /**
             * A null owner, emitted when the view is torn down, adds nothing because of the safe
             * calls below.
             */
            override fun onChanged(lifecycleOwner: LifecycleOwner?) {
                ResumeObserver.registerResumeObserver(
                    key = uniqueKey,
                    observer = listener,
                    owner = lifecycleOwner,
                )
            }

            private class ResumeObserver(
                private val key: String,
                private val listener: KeyboardVisibilityListener,
            ) : DefaultLifecycleObserver {

                companion object {
                    fun registerResumeObserver(
                        key: String,
                        observer: KeyboardVisibilityListener,
                        owner: LifecycleOwner?,
                    ) {
                        owner?.lifecycle?.addObserver(
                            ResumeObserver(
                                key = key,
                                listener = observer,
                            ),
                        )
                    }
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                    // Re-adding on every resume restores the entry that an earlier view's
                    // onDestroy removed.
                    observers[key] = listener
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                    observers.remove(key)
                }
            }
        }
    }
}

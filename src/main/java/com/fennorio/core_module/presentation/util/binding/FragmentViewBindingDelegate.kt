/*
 * The delegate sits behind a fragment property: getValue returns the cached binding while its root
 * is still the fragment's view and otherwise builds one with the factory. From the fragment's
 * onCreate it watches each new view lifecycle and clears the cache when that lifecycle is
 * destroyed.
 */
package com.fennorio.core_module.presentation.util.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The fragment's view binding, made from its view on first use and dropped when the view is
 * destroyed, so a binding never outlives the views it holds.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner, so each recreated view gets its own destroy
                // observer; the null owner posted when a view goes away is skipped by the safe
                // calls.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // The identity check drops a binding made for an older view that has not been cleared yet.
        binding?.takeIf { it.root === thisRef.view }?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Only DESTROYED is below INITIALIZED, so this fails just once the view lifecycle has been
        // destroyed.
        check(lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings when Fragment views are destroyed."
        }
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}

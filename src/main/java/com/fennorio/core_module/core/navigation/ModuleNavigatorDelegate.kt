package com.fennorio.core_module.core.navigation

import I2.AppNavigator
import I2.FennoRioModuleNavigatorProvider
import androidx.fragment.app.Fragment

/**
 * The navigator is resolved on first access, so the fragment must be attached by then.
 */
@Suppress("UNCHECKED_CAST")
fun <T : AppNavigator> Fragment.lazyModuleNavigator(): Lazy<T> {
    return lazy {
        // requireActivity throws if the fragment is detached, and the cast fails unless the
        // activity implements FennoRioModuleNavigatorProvider.
        val activity = requireActivity()
        (activity as FennoRioModuleNavigatorProvider).provideModuleNavigator() as T
    }
}

/** The same navigator, under the name the green tips screen uses. */
fun <T : AppNavigator> Fragment.fragmentNavigator(): Lazy<T> = lazyModuleNavigator()

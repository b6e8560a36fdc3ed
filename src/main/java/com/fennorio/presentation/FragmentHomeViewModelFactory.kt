package com.fennorio.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory class responsible for creating ViewModel instances.
 */
class FragmentHomeViewModelFactory(
) : ViewModelProvider.Factory {
    /**
     * Creates an instance of the specified ViewModel class.
     *
     * @param modelClass The Class object of the desired ViewModel.
     * @return An instance of the specified ViewModel class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The result does not depend on modelClass. Because the cast is unchecked, a mismatched
        // type fails only where the view model is used.
        return com.google.firebase.a_2.v0().homeViewModelFactory().create() as T
    }
}

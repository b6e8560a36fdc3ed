/*
 * Builds the project details view model through the assisted factory from a_2.v0(), passing the
 * project taken from the fragment's navigation arguments.
 */
package com.fennorio.home.presentation.oblanor.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2

internal class DetailViewModelFactory(private val fragment: OblaNorSupportProjectsDetailsFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return a_2.v0().detailsViewModelFactory().create(fragment.navArgs.project) as T
    }
}

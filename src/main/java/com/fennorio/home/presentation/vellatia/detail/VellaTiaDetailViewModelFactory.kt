/*
 * Creates the detail view model through an assisted factory from a global accessor, passing the
 * tip and state from the fragment's navigation arguments and a category rebuilt from their title,
 * colour and icon.
 */
package com.fennorio.home.presentation.vellatia.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel

class VellaTiaDetailViewModelFactory(
    private val fragment: VellaTiaDetailsFragment
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = com.google.firebase.a_2.v0().v()
        return factory.create(
            fragment.navArgs.content, VellaTiaCategoryDomainModel(
                title = fragment.navArgs.title,
                colour = fragment.navArgs.colour,
                icon = fragment.navArgs.categoryIcon,
            ), fragment.navArgs.state
        ) as T
    }
}

/*
 * Builds the assisted factory for the VellaTia detail view model: injection supplies six
 * dependencies, and the caller supplies the item, its category and its state when it calls create.
 */
package com.fennorio.home.presentation.vellatia.detail

import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryDomainModel
import com.fennorio.core_module.domain.contentful.model.belteria.VellaTiaCategoryVellaTiaDomainModel
import dagger.internal.InstanceFactory
import overviewfactories.SixDependencyFactory
import viewmodelfactories.instanceOf

object VellaTiaDetailViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: SixDependencyFactory): InstanceFactory<VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory> = instanceOf(object : VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory {
        // The constructor takes dependency 0 first, then belteRia, category and belteRiaState,
        // then dependencies 1 to 5. Reordering either the indexes or the constructor's parameters
        // means changing both together.
        override fun create(
            belteRia: VellaTiaCategoryVellaTiaDomainModel,
            category: VellaTiaCategoryDomainModel,
            belteRiaState: BelteRiaState,
        ) = VellaTiaDetailViewModel(
            dependencies[0], belteRia, category, belteRiaState, dependencies[1], dependencies[2], dependencies[3],
            dependencies[4], dependencies[5],
        )
    })
}

/*
 * Wraps one AssistedFactory in instanceOf. create(project) builds a new details view model whose
 * second constructor argument is the caller's project, which may be null, placed between
 * dependency 0 and dependencies 1 and 2.
 */
package com.fennorio.home.presentation.oblanor.detail

import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import dagger.internal.InstanceFactory
import viewmodelfactories.ThreeDependencyFactory
import viewmodelfactories.instanceOf

internal object OblaNorDetailViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: ThreeDependencyFactory): InstanceFactory<OblaNorSupportProjectsDetailsViewModel.AssistedFactory> = instanceOf(object : OblaNorSupportProjectsDetailsViewModel.AssistedFactory {
        override fun create(project: ProjectDomainModel?) =
            OblaNorSupportProjectsDetailsViewModel(dependencies[0], project, dependencies[1], dependencies[2])
    })
}

/*
 * Wraps one CommunityViewModelAssistedFactory in instanceOf. Each create() call builds a new
 * CommunityViewModel from dependencies 0, 1 and 2, passed in that order as constructor arguments.
 */
package com.fennorio.home.presentation.community

import dagger.internal.InstanceFactory
import viewmodelfactories.ThreeDependencyFactory
import viewmodelfactories.instanceOf

object CommunityViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: ThreeDependencyFactory): InstanceFactory<CommunityViewModel.CommunityViewModelAssistedFactory> = instanceOf(object : CommunityViewModel.CommunityViewModelAssistedFactory {
        override fun create() = CommunityViewModel(dependencies[0], dependencies[1], dependencies[2])
    })
}

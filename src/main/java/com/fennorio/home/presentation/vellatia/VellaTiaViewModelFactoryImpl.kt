/*
 * Builds the VellaTia view model factory; each create() call constructs a new view model from the
 * five dependencies, in index order 0 to 4.
 */
package com.fennorio.home.presentation.vellatia

import dagger.internal.InstanceFactory
import tipsfactories.FiveDependencyFactory
import viewmodelfactories.instanceOf

object VellaTiaViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: FiveDependencyFactory): InstanceFactory<VellaTiaViewModel.Factory> = instanceOf(object : VellaTiaViewModel.Factory {
        override fun create() =
            VellaTiaViewModel(dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4])
    })
}

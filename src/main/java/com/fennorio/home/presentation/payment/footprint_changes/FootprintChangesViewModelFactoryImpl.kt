/*
 * Wraps one FootprintChangesViewModelAssistedFactory in instanceOf. Each create() call builds a
 * new FootprintChangesViewModel from the four dependencies, indexes 0 to 3, passed in that order.
 */
package com.fennorio.home.presentation.payment.footprint_changes

import dagger.internal.InstanceFactory
import editfactories.FourDependencyFactory
import viewmodelfactories.instanceOf

object FootprintChangesViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: FourDependencyFactory): InstanceFactory<FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory> = instanceOf(object : FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory {
        override fun create() =
            FootprintChangesViewModel(dependencies[0], dependencies[1], dependencies[2], dependencies[3])
    })
}

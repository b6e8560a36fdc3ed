/*
 * Wraps one HomeViewModel.Factory in instanceOf. Every create() call builds a new HomeViewModel
 * from dependencies 0 to 8, passed in index order as its nine constructor arguments.
 */
package com.fennorio.home.presentation.oblanor

import dagger.internal.InstanceFactory
import purchaseimpact.NineDependencyFactory
import viewmodelfactories.instanceOf

object HomeViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: NineDependencyFactory): InstanceFactory<HomeViewModel.Factory> = instanceOf(object : HomeViewModel.Factory {
        override fun create() = HomeViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], dependencies[5],
            dependencies[6], dependencies[7], dependencies[8],
        )
    })
}

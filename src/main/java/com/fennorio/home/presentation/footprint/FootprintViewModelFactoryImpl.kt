/*
 * Wraps one ViewModelCreator in instanceOf. Every create() call builds a new
 * TakeActionBreakdownBottomSheetViewModel from the seven dependencies, indexes 0 to 6, passed in
 * that order as constructor arguments.
 */
package com.fennorio.home.presentation.footprint

import dagger.internal.InstanceFactory
import footprintfactories.SevenDependencyFactory
import viewmodelfactories.instanceOf

internal object FootprintViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: SevenDependencyFactory): InstanceFactory<TakeActionBreakdownBottomSheetViewModel.ViewModelCreator> = instanceOf(object : TakeActionBreakdownBottomSheetViewModel.ViewModelCreator {
        override fun create() = TakeActionBreakdownBottomSheetViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], dependencies[5],
            dependencies[6],
        )
    })
}

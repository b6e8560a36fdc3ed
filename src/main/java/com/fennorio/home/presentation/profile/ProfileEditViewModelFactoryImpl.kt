/*
 * Builds the profile edit view model factory: create passes dependencies 0 and 1, then the field
 * type and the current value (which may be null), then dependencies 2 and 3, in the constructor's
 * order.
 */
package com.fennorio.home.presentation.profile

import dagger.internal.InstanceFactory
import editfactories.FourDependencyFactory
import viewmodelfactories.instanceOf

internal object ProfileEditViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: FourDependencyFactory): InstanceFactory<ProfileEditViewModel.Factory> = instanceOf(object : ProfileEditViewModel.Factory {
        override fun create(fieldType: ProfileEditFieldType, currentValue: String?) = ProfileEditViewModel(
            dependencies[0], dependencies[1], fieldType, currentValue, dependencies[2], dependencies[3],
        )
    })
}

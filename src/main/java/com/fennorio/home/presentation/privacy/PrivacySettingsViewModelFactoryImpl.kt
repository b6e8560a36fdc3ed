/*
 * Builds the privacy settings view model factory for injection; each create() call makes a new
 * view model from dependencies 0, 1 and 2, passed in that order.
 */
package com.fennorio.home.presentation.privacy

import dagger.internal.InstanceFactory
import viewmodelfactories.ThreeDependencyFactory
import viewmodelfactories.instanceOf

internal object PrivacySettingsViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: ThreeDependencyFactory): InstanceFactory<PrivacySettingsViewModel.Factory> = instanceOf(object : PrivacySettingsViewModel.Factory {
        override fun create() = PrivacySettingsViewModel(dependencies[0], dependencies[1], dependencies[2])
    })
}

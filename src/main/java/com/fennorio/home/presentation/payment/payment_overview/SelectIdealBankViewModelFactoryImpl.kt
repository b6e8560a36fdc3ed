/*
 * Wraps one SelectIdealBankViewModelFactory in instanceOf. Each create() call builds a new
 * SelectIdealBankViewModel from the single dependency at index 0.
 */
package com.fennorio.home.presentation.payment.payment_overview

import dagger.internal.InstanceFactory
import purchaseimpact.SingleDependencyFactory
import viewmodelfactories.instanceOf

object SelectIdealBankViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: SingleDependencyFactory): InstanceFactory<SelectIdealBankViewModel.SelectIdealBankViewModelFactory> = instanceOf(object : SelectIdealBankViewModel.SelectIdealBankViewModelFactory {
        override fun create() = SelectIdealBankViewModel(dependencies[0])
    })
}

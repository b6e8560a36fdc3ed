/*
 * Builds the transactions history view model factory; each create() call makes a new view model
 * and reads dependencies 0, 1 and 2 again.
 */
package com.fennorio.home.presentation.transactions

import dagger.internal.InstanceFactory
import viewmodelfactories.ThreeDependencyFactory
import viewmodelfactories.instanceOf

object TransactionsHistoryViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: ThreeDependencyFactory): InstanceFactory<TransactionsHistoryViewModel.Factory> = instanceOf(object : TransactionsHistoryViewModel.Factory {
        override fun create() =
            TransactionsHistoryViewModel(dependencies[0], dependencies[1], dependencies[2])
    })
}

/*
 * Wraps one PlanPaymentViewModel.Factory in instanceOf. Every create() call builds a new
 * PlanPaymentViewModel from dependencies 0 to 8, passed in index order as its constructor
 * arguments.
 */
package com.fennorio.home.presentation.payment.plan_payment

import dagger.internal.InstanceFactory
import purchaseimpact.NineDependencyFactory
import viewmodelfactories.instanceOf

object PlanPaymentViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: NineDependencyFactory): InstanceFactory<PlanPaymentViewModel.Factory> = instanceOf(object : PlanPaymentViewModel.Factory {
        override fun create() = PlanPaymentViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], dependencies[5],
            dependencies[6], dependencies[7], dependencies[8],
        )
    })
}

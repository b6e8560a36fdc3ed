/*
 * Wraps a Creator in a Dagger InstanceFactory. The Creator builds PaymentOverviewViewModel from
 * six indexed providers and a SavedStateHandle.
 */
package paymentoverview

import androidx.lifecycle.SavedStateHandle
import com.fennorio.home.presentation.payment.payment_overview.PaymentOverviewViewModel
import dagger.internal.InstanceFactory
import overviewfactories.SixDependencyFactory
import viewmodel.AbstractFactory
import viewmodelfactories.instanceOf

object PaymentOverviewViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: SixDependencyFactory): InstanceFactory<AbstractFactory.Creator> = instanceOf(object : AbstractFactory.Creator {
        // Each create call builds a new view model. Providers 0 to 5 go in that order before the
        // handle, so they must be listed in constructor order.
        override fun create(handle: SavedStateHandle) = PaymentOverviewViewModel(
            dependencies[0], dependencies[1], dependencies[2], dependencies[3], dependencies[4], dependencies[5], handle,
        )
    })
}

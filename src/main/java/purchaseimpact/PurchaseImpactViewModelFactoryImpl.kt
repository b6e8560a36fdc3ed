/*
 * Wraps a Factory whose create reads provider 0 as the analytics tracker and builds a new view
 * model.
 */
package purchaseimpact

import dagger.internal.InstanceFactory
import viewmodelfactories.instanceOf

object PurchaseImpactViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: SingleDependencyFactory): InstanceFactory<PurchaseImpactViewModel.Factory> = instanceOf(object : PurchaseImpactViewModel.Factory {
        override fun create() = PurchaseImpactViewModel(dependencies[0])
    })
}

/*
 * Wraps a Factory in an InstanceFactory whose create builds a new StaticContentViewModel without
 * reading any provider.
 */
package staticcontent

import dagger.internal.InstanceFactory
import staticcontentfactories.NoDependencyFactory
import viewmodelfactories.instanceOf

object StaticContentViewModelFactoryImpl {
    @JvmStatic
    fun create(dependencies: NoDependencyFactory): InstanceFactory<StaticContentViewModel.Factory> = instanceOf(object : StaticContentViewModel.Factory {
        override fun create() = StaticContentViewModel()
    })
}

/*
 * Dagger factory: get builds a new DiscoverUiModelMapper on every call, and create builds a new
 * factory.
 */
package homemapping

import mapper.DiscoverUiModelMapper
import dagger.internal.Factory

class HomeMapperFactory : Factory<DiscoverUiModelMapper> {
    override fun get() = DiscoverUiModelMapper()

    companion object {
        @JvmStatic
        fun create() = HomeMapperFactory()
    }
}

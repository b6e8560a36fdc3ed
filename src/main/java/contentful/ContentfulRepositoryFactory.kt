/*
 * A Dagger factory: each get pulls the API, error mapper, disk cache and dispatcher from their
 * providers, then builds a new ContentfulRepositoryImpl with the three green-tip mappers held
 * since construction.
 */
package contentful

import api.ClubLeafApi
import belteria.BelteRiaCategoryMapper
import belteria.BelteRiaDetailMapper
import belteria.BelteRiaMapper
import cache.DiskCache
import com.fennorio.core_module.data.contentful.repository.ContentfulRepositoryImpl
import dagger.internal.Factory
import errormapping.ServerErrorMapper
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher

// Builds the Contentful repository from the API, the error mapper, the cache and the green-tip mappers.
class ContentfulRepositoryFactory(
    private val apiProvider: Provider<*>,
    private val errorMapperProvider: Provider<*>,
    private val diskCacheProvider: Provider<*>,
    private val categoryMapper: BelteRiaCategoryMapper,
    private val mapper: BelteRiaMapper,
    private val detailMapper: BelteRiaDetailMapper,
    private val dispatcherProvider: Provider<*>,
    val providerIndex: Int,
) : Factory<ContentfulRepositoryImpl> {
    /**
     * The providers are untyped, so each value is cast here. A provider that holds the wrong type
     * throws ClassCastException on this call, not when the factory is built.
     */
    override fun get() = ContentfulRepositoryImpl(
        apiProvider.get() as ClubLeafApi,
        errorMapperProvider.get() as ServerErrorMapper,
        diskCacheProvider.get() as DiskCache,
        detailMapper,
        mapper,
        categoryMapper,
        dispatcherProvider.get() as CoroutineDispatcher,
    )
}

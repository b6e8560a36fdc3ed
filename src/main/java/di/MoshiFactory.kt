/*
 * A Dagger factory: each get builds a new Moshi with the API's adapters for big numbers, dates,
 * URIs and UUIDs, and a reflective Kotlin adapter last.
 */
package di

import com.fennorio.core_module.data.api.adapter.BigDecimalAdapter
import com.fennorio.core_module.data.api.adapter.BigIntegerAdapter
import com.fennorio.core_module.data.api.adapter.LocalDateTimeAdapter
import com.fennorio.core_module.data.api.adapter.OffsetDateTimeAdapter
import com.fennorio.core_module.data.api.adapter.URIAdapter
import com.fennorio.core_module.data.api.adapter.UUIDAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.Factory

// Builds the one Moshi of the app: the API's adapters, then Kotlin classes by reflection.
class MoshiFactory : Factory<Moshi> {
    /**
     * Moshi asks adapters in the order they were added. The typed adapters therefore claim their
     * types first, and KotlinJsonAdapterFactory, added last, handles the Kotlin classes none of
     * them cover.
     */
    override fun get(): Moshi = Moshi.Builder()
        .add(BigDecimalAdapter())
        .add(BigIntegerAdapter())
        .add(LocalDateTimeAdapter())
        .add(OffsetDateTimeAdapter())
        .add(URIAdapter())
        .add(UUIDAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()

    companion object {
        @JvmStatic
        fun create() = MoshiFactory()
    }
}

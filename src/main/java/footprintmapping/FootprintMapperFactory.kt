/*
 * Dagger factory: get builds a new FootprintItemMapper on every call, and create builds a new
 * factory.
 */
package footprintmapping

import app.footprint.FootprintItemMapper
import dagger.internal.Factory

class FootprintMapperFactory : Factory<FootprintItemMapper> {
    override fun get() = FootprintItemMapper()

    companion object {
        @JvmStatic
        fun create() = FootprintMapperFactory()
    }
}

/*
 * Dagger factory: get builds a new BelteRiaMapper on every call, and create builds a new factory.
 */
package greentipsmapping

import belteria.BelteRiaMapper
import dagger.internal.Factory

class TipsMapperFactory : Factory<BelteRiaMapper> {
    override fun get() = BelteRiaMapper()

    companion object {
        @JvmStatic
        fun create() = TipsMapperFactory()
    }
}

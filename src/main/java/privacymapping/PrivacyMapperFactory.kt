/*
 * A Dagger factory whose get builds a new PrivacyModelMapper on every call.
 */
package privacymapping

import mapper.PrivacyModelMapper
import dagger.internal.Factory

class PrivacyMapperFactory : Factory<PrivacyModelMapper> {
    override fun get() = PrivacyModelMapper()

    companion object {
        @JvmStatic
        fun create() = PrivacyMapperFactory()
    }
}

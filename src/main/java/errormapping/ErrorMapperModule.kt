/*
 * Dagger factory that builds a ServerErrorMapper from a Moshi instance and a forced-update
 * listener.
 */
package errormapping

import com.squareup.moshi.Moshi
import dagger.internal.Factory
import javax.inject.Provider
import update.ForcedUpdateListener

// A new error mapper on every call, each telling the same forced-update listener.
class ErrorMapperModule(
    private val moshiProvider: Provider<Moshi>,
    private val forcedUpdateListenerProvider: Provider<*>,
) : Factory<ServerErrorMapper> {
    /**
     * The listener provider is untyped, so its value must be a ForcedUpdateListener or the cast
     * throws ClassCastException.
     */
    override fun get() = ServerErrorMapper(moshiProvider.get(), forcedUpdateListenerProvider.get() as ForcedUpdateListener)
}

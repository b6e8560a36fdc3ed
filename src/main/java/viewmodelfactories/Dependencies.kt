/*
 * get(i) asks the i-th provider, in argument order, on every read and never caches the result.
 */
package viewmodelfactories

import dagger.internal.InstanceFactory
import javax.inject.Provider

/** The providers that a screen's view model is made from, read by position. */
open class Dependencies(private vararg val providers: Provider<*>) {
    /**
     * An index past the last provider throws; the cast to T is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(index: Int): T = providers[index].get() as T
}

/** Hands a view-model factory to the home component as its instance provider. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> instanceOf(factory: T): InstanceFactory<T> = InstanceFactory.create(factory) as InstanceFactory<T>

/*
 * Computes its value once, on first read, through Kotlin's lazy delegate.
 */
package app.util

internal class LazyValue<T>(valueProducer: () -> T) : ValueHolder<T> {
    private val current by lazy(valueProducer)

    override val value: T
        get() = current
}

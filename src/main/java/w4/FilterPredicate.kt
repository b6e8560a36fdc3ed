/*
 * Wraps a Kotlin function as a java.util.function.Predicate whose test returns the function's
 * result for every kind value.
 */
package w4

import java.util.function.Predicate

class FilterPredicate<T>(val function: (T) -> Boolean, val kind: Int) : Predicate<T> {
    override fun test(t: T): Boolean {
        return when(kind) {
            0 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}

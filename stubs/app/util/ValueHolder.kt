// Stand-in for Compose's read-only state holder (Compose is not in the build): a value to read.
package app.util

interface ValueHolder<T> {
    val value: T
}

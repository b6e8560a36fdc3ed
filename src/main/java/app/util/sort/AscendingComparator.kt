/*
 * Orders values by natural order; reversed() returns the descending singleton, not a wrapper.
 */
package app.util.sort

internal object AscendingComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any?>> = DescendingComparator
}

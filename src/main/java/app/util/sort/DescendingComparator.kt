/*
 * Orders values opposite to natural order by comparing b against a; reversed() returns the
 * ascending singleton.
 */
package app.util.sort

internal object DescendingComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any?>> = AscendingComparator
}

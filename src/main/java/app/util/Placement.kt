/*
 * Bundles a start, an end, a limit and an arbitrary value into one immutable record.
 */
package app.util

internal class Placement(
    val start: Int,
    val end: Int,
    val limit: Int,
    val value: Any?
)

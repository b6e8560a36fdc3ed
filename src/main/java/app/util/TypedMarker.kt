/*
 * Declares an empty class whose only content is a type parameter limited to non-null types.
 */
package app.util

@Suppress("Unused")
internal class TypedMarker<P: Any>

// Stand-in for Compose's integer size (Compose is not in the build): width and height packed in one Long.
package unit

/**
 * Only packedValue is exposed, unlike Compose's IntSize, which also reads width and height out of
 * it.
 */
@JvmInline
value class IntSize(val packedValue: Long)

/*
 * s returns a new, mutable StringBuilder on every call.
 */
package helpers

/** Starts a StringBuilder with the given text, for the formatters that append to it. */
object StringBuilderHelper {
    @JvmStatic
    fun s(text: String): StringBuilder = StringBuilder(text)
}

/*
 * Holds a fixed list of locales and returns it unchanged, in the order it was given.
 */
package locale

import java.util.Locale

/**
 * The locales the user prefers, first choice first.
 */
class PreferredLocales(private val locales: List<Locale>) {
    fun locales(): List<Locale> = locales
}

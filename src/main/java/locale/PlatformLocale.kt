/*
 * Declares the locale fields other code reads through the platform-neutral interface.
 */
package locale

interface PlatformLocale{
    fun getLanguage(): String
    fun getCountry(): String
    fun getLanguageTag(): String
}

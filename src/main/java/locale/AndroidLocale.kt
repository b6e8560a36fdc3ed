/*
 * Adapts a java.util.Locale to PlatformLocale, reading language, country and BCP 47 tag straight
 * from it.
 */
package locale

import java.util.Locale

class AndroidLocale(
    private val locale: Locale
): PlatformLocale{

    override fun getLanguage(): String = locale.language

    override fun getCountry(): String = locale.country

    override fun getLanguageTag(): String = locale.toLanguageTag()

    /**
     * Gives callers the wrapped Java locale itself.
     */
    fun getJavaLocale(): Locale = locale
}

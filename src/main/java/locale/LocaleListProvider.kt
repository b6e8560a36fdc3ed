/*
 * Converts the device's default android.os.LocaleList into AndroidLocale wrappers.
 */
package locale

import android.os.LocaleList
import java.util.ArrayList

class LocaleListProvider {
    /**
     * Builds a new list on each call, copying entries in LocaleList index order. An empty default
     * list gives an empty result.
     */
    fun getLocales(): ArrayList<AndroidLocale> {
        val localeListCompat = LocaleList.getDefault()

        val locales = ArrayList<AndroidLocale>()
        var index = 0
        val repeat = localeListCompat.size()
        while (index < repeat) {
            val locale = localeListCompat[index]
            val androidLocale = AndroidLocale(locale)
            locales.add(androidLocale)
            index++
        }

        return locales
    }
}

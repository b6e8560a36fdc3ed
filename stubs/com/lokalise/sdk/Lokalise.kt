// Stand-in for the Lokalise SDK (over-the-air strings, not served): serves no strings, sets the locale it is given.
package com.lokalise.sdk

import java.util.Locale

object Lokalise {
    @JvmStatic
    fun setLocale(language: String) {
        Locale.setDefault(Locale(language))
    }
}

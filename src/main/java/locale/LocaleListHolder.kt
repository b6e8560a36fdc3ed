/*
 * One shared LocaleListProvider for code in this package to read system locales.
 */
package locale

val localeListProvider = LocaleListProvider()

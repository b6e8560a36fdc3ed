/*
 * Wraps a PlatformLocale and forwards its language, country and tag. Equality, hashing and the
 * string form all use the language tag alone.
 */
package locale

class Locale2(
    internal val platformLocale: PlatformLocale
) {

    companion object {}

    val language: String
        get() = platformLocale.getLanguage()

    val country: String
        get() = platformLocale.getCountry()

    val languageTag: String
        get() = platformLocale.getLanguageTag()

    /**
     * Two wrappers around different platform objects are equal when their tags match. A null or
     * non-Locale2 argument returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is Locale2) return false

        return if (this === other) true else languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String = languageTag
}

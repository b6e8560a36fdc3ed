/*
 * Holds the two header shapes the mapper produces. Both carry the same fields, but only the
 * background and header title can be read through the base type; the rest need a type check.
 */
package app.footprint

sealed class HeaderItem {
    abstract val background: String?
    abstract val headerTitle: String?

    data class Special(
        override val headerTitle: String?,
        override val background: String?,
        val cardBackground: String?,
        val cardIcon: String?,
        val title: String?,
        val subTitle: String?,
        val description: String?,
    ) : HeaderItem()

    /**
     * Same fields as Special; the type alone tells the two apart.
     */
    data class Regular(
        override val headerTitle: String?,
        override val background: String?,
        val cardBackground: String?,
        val cardIcon: String?,
        val title: String?,
        val subTitle: String?,
        val description: String?,
    ) : HeaderItem()
}

/*
 * Holds the home screen's discover list in display order, together with one flag.
 */
package discover

/**
 * The discover cards of the home screen and whether the footprint message goes with them.
 */
data class DiscoverData(
    val cards: List<Item>,
    val showFootprintMessage: Boolean,
) {
    /**
     * Intro and Progress are singletons with no data; only CalculateFootprint carries numbers, and
     * it compares by value as a data class.
     */
    sealed class Item {
        object Intro : Item()
        object Progress : Item()
        data class CalculateFootprint(
            val goal: Int,
            val progress: Int,
            val remaining: Int,
            val isTakingAction: Boolean,
        ) : Item()
    }
}

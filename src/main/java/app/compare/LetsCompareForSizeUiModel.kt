/*
 * Describes one comparison card: resource IDs for its texts and background, an indicator, and
 * exactly three items.
 */
package app.compare

import app.R

data class LetsCompareForSizeUiModel(
    val title: Int,
    val subTitle: Int,
    val topBackground: Int,
    val indicator: CompareIndicator,
    val itemLabel: Int,
    val firstItem: Item,
    val secondItem: Item,
    val thirdItem: Item
) {
    /**
     * Sealed, so a when over the indicator can cover Icon and CO2Emission without an else branch.
     */
    sealed class CompareIndicator(

    ) {
        data class Icon(
            val res: Int = R.drawable.vector_public_direction
        ) : CompareIndicator()

        data class CO2Emission(
            val icon: Int = R.drawable.vector_emission_direction,
            val emission: String,
            val unit: String

        ) : CompareIndicator()
    }

    data class Item(
        val image: Int,
        val title: CharSequence,
        val description: Int
    )

}

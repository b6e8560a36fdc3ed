/*
 * Supplies a fixed list of three size comparisons, a resident, a car and a tree, as
 * LetsCompareForSizeUiModel values. Most fields are resource IDs that the consumer resolves later.
 * The CO2 unit label and one item title are resolved here through the Application, so each call
 * reads the app's resources.
 */
package app.compare

import android.app.Application
import app.R

/**
 * Holds only the Application, which is used solely to resolve strings while the list is built;
 * nothing is kept between calls.
 */
class CompareDataSource(private val app: Application) {
    /**
     * Builds a new list on each call, so strings resolved here follow the resources in effect at
     * that moment; the order is always resident, car, then tree.
     */
    fun getCompareModels(): List<LetsCompareForSizeUiModel> {
        // Emission amounts and most item titles are literal strings rather than resources, so a
        // value such as "27,000 km" shows the same digits and separators in every locale. The
        // resident's weight title uses getText instead of getString, so any styling in that
        // resource is kept, which is why Item.title is a CharSequence. Only the tree entry uses
        // the Icon indicator with its default drawable; the other two show CO2Emission with the
        // kgCO2e unit label.
        return listOf(
            LetsCompareForSizeUiModel(
                title = R.string.compare_size_resident_title,
                subTitle = R.string.compare_size_resident_description,
                topBackground = R.drawable.vector_mountain,
                indicator = LetsCompareForSizeUiModel.CompareIndicator.CO2Emission(
                    emission = "4500",
                    unit = app.getString(R.string.core_label_kgCO2e)
                ),
                itemLabel = R.string.compare_size_metric,
                firstItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_year_age,
                    description = R.string.compare_size_age,
                    title = "4.5"
                ),
                secondItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_distance,
                    description = R.string.compare_size_distance,
                    title = "27,000 km"
                ),
                thirdItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_weight,
                    description = R.string.compare_size_weight,
                    title = app.getText(R.string.compare_size_weight_value)
                )
            ),
            LetsCompareForSizeUiModel(
                title = R.string.compare_size_car_title,
                subTitle = R.string.compare_size_car_description,
                topBackground = R.drawable.vector_car,
                indicator = LetsCompareForSizeUiModel.CompareIndicator.CO2Emission(
                    emission = "2300",
                    unit = app.getString(R.string.core_label_kgCO2e)
                ),
                itemLabel = R.string.compare_size_metric,
                firstItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_size,
                    description = R.string.compare_size_car_size,
                    title = "36",
                ),
                secondItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_power,
                    description = R.string.compare_size_car_power,
                    title = "95",
                ),
                thirdItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_car_weight,
                    description = R.string.compare_size_car_weight,
                    title = "733",
                )
            ),
            LetsCompareForSizeUiModel(
                title = R.string.compare_size_tree_title,
                subTitle = R.string.compare_size_tree_description,
                topBackground = R.drawable.vector_tree,
                indicator = LetsCompareForSizeUiModel.CompareIndicator.Icon(),
                itemLabel = R.string.compare_size_tree_metric,
                firstItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_tree_world,
                    description = R.string.compare_size_tree_world,
                    title = "80%",
                ),
                secondItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_tree_home,
                    description = R.string.compare_size_tree_home,
                    title = "18%",
                ),
                thirdItem = LetsCompareForSizeUiModel.Item(
                    image = R.drawable.vector_tree_trunk,
                    description = R.string.compare_size_tree_trunk,
                    title = "46cm",
                )
            ),
        )
    }
}

/*
 * Draws a footprint's groups as a pie chart, optionally with a row of tappable group capsules and
 * a header that lists the chosen group's category figures. The extension fills the capsule row
 * first. It then builds one slice and one colour per group, in descending percentage order, and
 * configures the chart. Tapping a capsule goes through selectCategory. It restyles the previous
 * capsule, toggles the selection, redraws only the pie, and refreshes the header. All of these
 * share the file-level selectedCategory, which outlives each render. Monthly figures are annual
 * ones divided by 12.
 */
package calculator.chart

import util.ActivityUtils
import K4.e_2
import app.binding.parts.FlexContainerBinding
import app.binding.parts.MultiLayoutBinding
import app.binding.parts.SingleTextBinding
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fennorio.R
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseFootprintByGroupsDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionGroupCategoryDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.view.CustomPieChartRenderer
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.android.flexbox.FlexboxLayout
import logging.Logger
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

/**
 * Holds the selected group together with the capsule binding that shows it, and null means nothing
 * is selected. Because it lives at file level, a rebuilt capsule row can find and reapply it, and
 * updateCategoryHeader reads the header content from it rather than from a parameter.
 */
private var selectedCategory: Pair<CalculateFootprintResponseFootprintByGroupsDomainModel, SingleTextBinding>? = null

// Sample footprint; charts showing it get no click handling on their categories
val overallFootprint = CalculateFootprintResponseDomainModel(
    annualFootprint = 6000.toBigDecimal(),
    monthlyFootprint = 6000.toBigDecimal(),
    footprintByGroups = listOf(
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = "Travel",
            groupColour = "#F2F2F2",
            footprint = 600.toBigDecimal(),
            percentage = 10,
            categories = listOf(
                QuestionGroupCategoryDomainModel(category = "Pets", footprint = 250.toBigDecimal()),
                QuestionGroupCategoryDomainModel(category = "Energy", footprint = 350.toBigDecimal())
            )
        ),
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = "Shopping",
            groupColour = "#F2F2F2",
            footprint = 840.toBigDecimal(),
            percentage = 14
        ),
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = "Shopping",
            groupColour = "#F2F2F2",
            footprint = 900.toBigDecimal(),
            percentage = 15
        ),
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = "Getting around",
            groupColour = "#F2F2F2",
            footprint = 1080.toBigDecimal(),
            percentage = 18
        ),
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = "At home",
            groupColour = "#F2F2F2",
            footprint = 2520.toBigDecimal(),
            percentage = 42
        )
    )
)

/**
 * The calls the breakdown screens make: the pie with its filter row and header, and the sample
 * footprint shown when a result has no groups.
 */
object FootprintPieChartRenderer {
    // Returns the single shared sample instance. The renderer compares results with it using ==,
    // so the grey styling and the missing click handling apply only to this value or one equal to
    // it.
    fun getOverallFootprint(): CalculateFootprintResponseDomainModel = overallFootprint

    // Passes showEmbeddedLegend through as isAnnual. With true the figures are annual, and with
    // false the annual totals are divided by 12.
    fun renderPieChart(
        layoutInflater: LayoutInflater,
        flexContainer: FlexContainerBinding? = null,
        multiLayout: MultiLayoutBinding? = null,
        data: CalculateFootprintResponseDomainModel,
        categorySelected: CalculateFootprintResponseFootprintByGroupsDomainModel? = null,
        chart: PieChart,
        showEmbeddedLegend: Boolean
    ) = chart.addCategoriesForPieChartFilterSelector(
        layoutInflater, flexContainer, multiLayout, data, categorySelected, showEmbeddedLegend
    )
}

/**
 * Rebuilds the capsule row only when a container binding is given, then always rebuilds the pie
 * data. selectCategory passes null bindings here so that only the pie redraws and the existing
 * capsules keep their styling. The container's secondaryView must be a FlexboxLayout.
 */
fun PieChart.addCategoriesForPieChartFilterSelector(
    layoutInflater: LayoutInflater,
    flexCategoryContainerBinding: FlexContainerBinding?,
    selectedCategoriesHeaderBinding: MultiLayoutBinding?,
    result: CalculateFootprintResponseDomainModel,
    categorySelected: CalculateFootprintResponseFootprintByGroupsDomainModel?,
    isAnnual: Boolean
) {
    // Fallback colour used only when no colour was collected, for example when every group's
    // percentage is null or zero.
    val colors: List<Int> = arrayListOf(
        ContextCompat.getColor(context, R.color.grey)
    )
    val values: ArrayList<PieEntry> = ArrayList()
    val colorsList: ArrayList<Int> = ArrayList()
    // Muted colours for unselected slices while some group is selected. The index is clamped with
    // min, so the fifth and later slices all reuse the last entry.
    val freLightColors = listOf(
        R.color.freLightPurple,
        R.color.pastelGrey,
        R.color.pastelTransparent,
        R.color.freLightPurple
    )
    (flexCategoryContainerBinding?.secondaryView as FlexboxLayout?)?.removeAllViews()
    // One sorted order drives both the capsules and the slices, so a slice's index matches its
    // capsule. In the sample the order is At home 42, Getting around 18, Shopping 15, Shopping 14,
    // Travel 10. Null percentages compare lowest and therefore come last.
    result.footprintByGroups?.sortedByDescending { it.percentage }?.forEachIndexed { index, category ->
        if (flexCategoryContainerBinding != null) {
            // Inflated with attachToRoot set to false so the item gets the container's layout
            // params, then added explicitly on the next line.
            val flexItem = layoutInflater.inflate(
                R.layout.small_capsule_item,
                flexCategoryContainerBinding.secondaryView as FlexboxLayout,
                false
            )
            (flexCategoryContainerBinding.secondaryView as FlexboxLayout).addView(flexItem)

            val categoryBinding = SingleTextBinding.bind(flexItem)
            categoryBinding.run {
                titleView.text = category.group
                // Gives every capsule its unselected look before any selection styling is applied.
                styleCategoryItem(this@addCategoriesForPieChartFilterSelector, result, this, category)
                if (result != overallFootprint) {
                    rootLayout.setOnClickListener {
                        selectCategory(
                            chart = this@addCategoriesForPieChartFilterSelector,
                            categoryBinding = this,
                            multiBinding = selectedCategoriesHeaderBinding,
                            category = category,
                            footprintData = result,
                            layoutInflater = layoutInflater,
                            isAnnual = isAnnual
                        )
                    }

                    // Re-applies the stored selection to the capsule of the selected group so the
                    // pie keeps its highlight after the row is rebuilt.
                    selectedCategory?.takeIf { it.first == category }?.let {
                        // Cleared first, because otherwise selectCategory would see this group as
                        // the previous selection and toggle it off instead of reapplying it.
                        selectedCategory = null
                        selectCategory(
                            chart = this@addCategoriesForPieChartFilterSelector,
                            categoryBinding = this,
                            multiBinding = selectedCategoriesHeaderBinding,
                            category = category,
                            footprintData = result,
                            layoutInflater = layoutInflater,
                            isAnnual = isAnnual
                        )
                    }
                }

                // For the sample, this highlights the first group in the unsorted list, not the
                // largest one. Here that is Travel, although Travel sorts last.
                if (result == overallFootprint &&
                    category.group == result.footprintByGroups?.firstOrNull()?.group
                ) {
                    (rootLayout.background as GradientDrawable).setColor(
                        ContextCompat.getColor(
                            this@addCategoriesForPieChartFilterSelector.context,
                            R.color.pastelGrey
                        )
                    )
                    titleView.setTextColor(
                        ContextCompat.getColor(
                            this@addCategoriesForPieChartFilterSelector.context,
                            R.color.pastelGreen
                        )
                    )

                    if (selectedCategoriesHeaderBinding != null) {
                        // Stores the sample's highlighted group so the header can show its rows.
                        // For Travel that means an overall row of 600 followed by Pets 250 and
                        // Energy 350, each divided by 12 when isAnnual is false.
                        selectedCategory = Pair(second = this, first = category)
                        updateCategoryHeader(
                            this@addCategoriesForPieChartFilterSelector,
                            selectedCategoriesHeaderBinding,
                            layoutInflater,
                            result == overallFootprint,
                            isAnnual
                        )
                    }
                }
            }
        }

        // A group whose percentage is null or not positive still gets a capsule but no slice and
        // no colour. Each slice therefore adds exactly one entry to values and one to colorsList.
        val currentPercentage = category.percentage
        if(currentPercentage != null && currentPercentage > 0) {
            values.add(PieEntry(currentPercentage.toFloat()))
            try {
                // The selected group's slice keeps its own colour. If its hex string cannot be
                // parsed, the error is logged and the slice falls back to white.
                if (category == categorySelected &&
                    result.footprintByGroups.isNullOrEmpty().not()
                ) {
                    colorsList.add(
                        try {
                            Color.parseColor(category.groupColour)
                        } catch (e: Exception) {
                            Logger.e(e)
                            Color.WHITE
                        }
                    )
                } else {
                    // colorsList.add returns true, so the ?: branch runs only when
                    // categorySelected is null. With no selection, every slice uses its own group
                    // colour; otherwise, unselected slices are muted.
                    categorySelected?.let {
                        colorsList.add(
                            ContextCompat.getColor(
                                context,
                                freLightColors[min(index, freLightColors.size - 1)]
                            )
                        )
                    }
                        ?: colorsList.add(
                            try {
                                Color.parseColor(category.groupColour)
                            } catch (e: Exception) {
                                Logger.e(e)
                                Color.WHITE
                            }
                        )
                }
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }
    val pieDataSet = PieDataSet(values)
    pieDataSet.R()
    pieDataSet.T()
    pieDataSet.S()
    pieDataSet.Q(colorsList.ifEmpty { colors })

    val pieData = e_2(pieDataSet)
    // Hides labels on slices below 5 percent.
    pieData.i(PercentValueFormatter())
    pieData.k()
    pieData.j(ContextCompat.getColor(context, R.color.pastelGreen))
    pieData.l(ResourcesCompat.getFont(context, R.font.lato_bold))

    v(CustomPieChartRenderer(this, b(), m()))

    l().f().setShadowLayer(6F, 0F, 0F, ContextCompat.getColor(context, R.color.pastelTransparent))

    // The centre shows the selected group's footprint only when the stored selection matches
    // categorySelected; otherwise it shows the annual total. The division keeps the value's own
    // scale and rounds HALF_EVEN. For example, 6000 / 12 gives 500, and 1000 / 12 gives 83 at
    // scale 0. toBigInteger then drops any remaining fraction.
    var selectedFootprint = if (selectedCategory != null && selectedCategory?.first == categorySelected) {
        selectedCategory?.first?.footprint ?: BigDecimal.ZERO
    } else {
        result.annualFootprint ?: BigDecimal.ZERO
    }
    if (!isAnnual) {
        selectedFootprint = selectedFootprint.divide(BigDecimal(12), RoundingMode.HALF_EVEN)
    }

    V(
        resources.getString(
            R.string.of_co2e,
            selectedFootprint.toBigInteger()
        )
    )
    Z()

    X()

    Y(ResourcesCompat.getFont(context, R.font.lato_regular))

    // The centre colour follows the selected group's colour, falls back to white when that colour
    // is invalid, and uses pastelTransparent when nothing is selected.
    val color = categorySelected?.run {
        try {
            Color.parseColor(groupColour)
        } catch (e: Exception) {
            Logger.e(e)
            Color.WHITE
        }
    } ?: ContextCompat.getColor(context, R.color.pastelTransparent)
    W(color)

    b0()

    a0()

    c0()

    d0()

    H()

    u()
    d().f()
    k().f()

    t()
    s(pieData)
    invalidate()
}

/**
 * Toggles the selection on a capsule. The previous capsule is always restyled to its default look
 * first. A different group becomes selected with a solid fill and white text, while tapping the
 * same group again clears the selection. The pie is then redrawn without rebuilding the capsule
 * row, and the header is refreshed when a header binding is given.
 */
private fun selectCategory(
    chart: PieChart,
    categoryBinding: SingleTextBinding,
    multiBinding: MultiLayoutBinding?,
    category: CalculateFootprintResponseFootprintByGroupsDomainModel,
    footprintData: CalculateFootprintResponseDomainModel,
    layoutInflater: LayoutInflater,
    isAnnual: Boolean
) {
    var color = if (footprintData == overallFootprint) {
        ContextCompat.getColor(
            chart.context,
            R.color.pastelGrey
        )
    } else {
        try {
            Color.parseColor(category.groupColour)
        } catch (e: Exception) {
            Logger.e(e)
            Color.WHITE
        }
    }

    // Captured before being overwritten, so it can be restyled and compared with the new group.
    val prevSelected = selectedCategory
    selectedCategory = Pair(second = categoryBinding, first = category)
    prevSelected?.let {
        styleCategoryItem(
            chart = chart,
            footprintData = footprintData,
            itemBinding = it.second,
            category = it.first
        )
    }

    // Selecting the already selected category clears the selection
    if (prevSelected?.first != selectedCategory?.first) {
        val background = categoryBinding.rootLayout.background as GradientDrawable


        (categoryBinding).run {
            background.setColor(color)
            titleView.setTextColor(Color.WHITE)
        }
    } else selectedCategory = null

    // When the selection was cleared, categorySelected is null. All slices then return to their
    // own colours and the centre shows the total.
    chart.addCategoriesForPieChartFilterSelector(
        layoutInflater = layoutInflater,
        flexCategoryContainerBinding = null,
        selectedCategoriesHeaderBinding = null,
        result = footprintData,
        categorySelected = selectedCategory?.first,
        isAnnual = isAnnual
    )

    multiBinding?.let {
        updateCategoryHeader(
            chart = chart,
            multiBinding = it,
            layoutInflater = layoutInflater,
            isOverAllChartSelected = footprintData == overallFootprint,
            isAnnual = isAnnual
        )
    }
}

/**
 * Applies the unselected capsule look: a pastelGreen fill with text and a 1dp stroke in the group
 * colour, which is grey for the sample. Fill and stroke change only when groupColour is non-null,
 * while the text colour and title are always reset.
 */
private fun styleCategoryItem(
    chart: PieChart,
    footprintData: CalculateFootprintResponseDomainModel,
    itemBinding: SingleTextBinding,
    category: CalculateFootprintResponseFootprintByGroupsDomainModel
) {
    var color = (itemBinding.rootLayout.background as GradientDrawable).run {
        if (footprintData == overallFootprint) {
            ContextCompat.getColor(
                chart.context,
                R.color.pastelGrey
            )
        } else {
            try {
                Color.parseColor(category?.groupColour)
            } catch (e: Exception) {
                Logger.e(e)
                Color.WHITE
            }
        }
    }

    category?.groupColour?.let {
        (itemBinding.rootLayout.background as GradientDrawable).run {
            setColor(ContextCompat.getColor(chart.context, R.color.pastelGreen))
            itemBinding.titleView.setTextColor(color)
            setStroke(ActivityUtils.dpToPx(1).toInt(), color)
        }
    }

    itemBinding.run {
        titleView.setTextColor(color)
        titleView.text = category?.group
    }
}

/**
 * Reads selectedCategory, so it must be called after that value is updated. It clears the rows,
 * adds an overall row with the group footprint, then adds one row per category. When nothing is
 * selected, a blank row is still inflated, but the whole header is hidden.
 */
private fun updateCategoryHeader(
    chart: PieChart,
    multiBinding: MultiLayoutBinding,
    layoutInflater: LayoutInflater,
    isOverAllChartSelected: Boolean,
    isAnnual: Boolean
) {

    // Grey text on the sample chart and pastelWhite otherwise. addCategoryRow makes the same
    // choice.
    val color = if (isOverAllChartSelected) {
        R.color.pastelGrey
    } else {
        R.color.pastelWhite
    }.run {
        ContextCompat.getColor(
            chart.context,
            this
        )
    }

    (multiBinding.titleView as TextView).run {
        setTextColor(color)
        text = selectedCategory?.first?.group
    }

    (multiBinding.extraView as LinearLayout).removeAllViews()

    addCategoryRow(
        chart = chart,
        multiBinding = multiBinding,
        inflater = layoutInflater,
        model = null,
        decimal = selectedCategory?.first?.footprint,
        isOverAllChartSelected = isOverAllChartSelected,
        isAnnual = isAnnual
    )
    selectedCategory?.first?.categories?.forEach {
        addCategoryRow(
            chart = chart,
            multiBinding = multiBinding,
            inflater = layoutInflater,
            model = it,
            decimal = null,
            isOverAllChartSelected = isOverAllChartSelected,
            isAnnual = isAnnual
        )
    }

    multiBinding.constraintRoot.run {
        if (selectedCategory == null) {
            hide()
        } else {
            show()
        }
    }
}

/**
 * Adds one header row. A non-null decimal produces the bold overall row, and a non-null model
 * produces a category row whose missing footprint shows as 0. Values are truncated to Int before
 * an integer division by 12, so 350 monthly shows 29. The pie centre, by contrast, rounds
 * HALF_EVEN.
 */
private fun addCategoryRow(
    chart: PieChart,
    multiBinding: MultiLayoutBinding,
    inflater: LayoutInflater,
    model: QuestionGroupCategoryDomainModel?,
    decimal: BigDecimal?,
    isOverAllChartSelected: Boolean,
    isAnnual: Boolean
) {
    val categoryItem = inflater.inflate(
        R.layout.small_left_title_text_align_item,
        multiBinding.constraintRoot,
        false
    )

    (multiBinding.extraView as LinearLayout).addView(categoryItem)

    // Fails fast, naming the missing id, if the inflated layout lacks the expected view.
    val categoryName = categoryItem.findViewById<TextView>(R.id.title)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(categoryItem.resources.getResourceName(R.id.title))
        )
    val categoryValues = categoryItem.findViewById<TextView>(R.id.value)
        ?: throw NullPointerException(
            "Missing required view with ID: ".plus(categoryItem.resources.getResourceName(R.id.value))
        )

    decimal?.let {
        val value = it.toInt()
        categoryName.text = chart.context.resources.getString(R.string.overall)
        categoryValues.text =
            chart.context.resources.getString(R.string.of_co2e, (if (isAnnual) value else value / 12).toString())

        categoryName.setTypeface(categoryName.typeface, Typeface.BOLD)
        categoryValues.setTypeface(categoryValues.typeface, Typeface.BOLD)
    }

    model?.let {
        categoryName.text = it.category
        val value = it.footprint?.toInt() ?: 0
        categoryValues.text =
            chart.context.resources.getString(R.string.of_co2e, (if (isAnnual) value else value / 12).toString())
    }

    val colorRes =
        if (isOverAllChartSelected) {
            R.color.pastelGrey
        } else {
            R.color.pastelWhite
        }
            .run {
                ContextCompat.getColor(
                    chart.context,
                    this
                )
            }

    categoryName.setTextColor(colorRes)
    categoryValues.setTextColor(colorRes)
}

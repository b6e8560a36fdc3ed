/*
 * Renders three footprint groups into hand-built bindings and a real PieChart under Robolectric,
 * then taps a group's capsule to check ordering, slice values, colours and the header filter
 * toggle. Building the bindings from bare views keeps references to the header's title, rows and
 * root, so they can be read after each click. In the fixture, the percentages sum to 100 and the
 * footprints to the 6000 total, and only At home has a category.
 */
package calculator.chart

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.parts.FlexContainerBinding
import app.binding.parts.MultiLayoutBinding
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseDomainModel
import com.fennorio.core_module.domain.calculator.model.CalculateFootprintResponseFootprintByGroupsDomainModel
import com.fennorio.core_module.domain.calculator.model.QuestionGroupCategoryDomainModel
import com.github.mikephil.charting.charts.PieChart
import com.google.android.flexbox.FlexboxLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.graphics.Color

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FootprintPieChartRendererTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * The groups are listed unsorted, Travel first, so the asserts show the renderer ordering them
     * by percentage: 50, 30, 20.
     */
    private val result = CalculateFootprintResponseDomainModel(
        annualFootprint = 6000.toBigDecimal(),
        footprintByGroups = listOf(
            group("Travel", "#FF0000", 20, 1200),
            group("At home", "#00FF00", 50, 3000, QuestionGroupCategoryDomainModel("Heating", 1800.toBigDecimal())),
            group("Food", "#0000FF", 30, 1800)
        )
    )

    @Test
    fun pieByGroupWithFilterSelectsAndClearsAGroup() {
        val flexbox = FlexboxLayout(context)
        // The flexbox is both root and capsule container, so capsules() reads its children
        // straight from it.
        val flexContainer = FlexContainerBinding(flexbox, flexbox, 0)
        val headerRoot = ConstraintLayout(context)
        val rows = LinearLayout(context)
        val headerTitle = TextView(context)
        // Only root, rows and title are read later; the plain View and ImageView fill the
        // binding's other slots.
        val header = MultiLayoutBinding(headerRoot, rows, View(context), ImageView(context), headerTitle)
        val chart = PieChart(context)

        FootprintPieChartRenderer.renderPieChart(
            LayoutInflater.from(context),
            flexContainer = flexContainer,
            multiLayout = header,
            data = result,
            chart = chart,
            showEmbeddedLegend = true
        )

        // One capsule and one slice a group, largest first, each slice in its group's colour.
        assertEquals(listOf("At home", "Food", "Travel"), capsules(flexbox).map { it.text.toString() })
        // Slice values are percentages, not footprints: 50 for At home, not 3000.
        assertEquals(listOf(50f, 30f, 20f), chart.data!!.dataSet.entries.map { it.value })
        // #00FF00 parses to Color.GREEN, and so on, so the colours follow slice order: At home,
        // Food, Travel.
        assertEquals(listOf(Color.GREEN, Color.BLUE, Color.RED), chart.data!!.dataSet.colors)

        // Picking a group shows it in the header with its overall row and categories, and keeps
        // only its slice in its own colour.
        (capsules(flexbox)[0].parent as View).performClick()
        // The click goes to the capsule's parent wrapper, so the listener is expected there and
        // not on the TextView.
        assertEquals("At home", headerTitle.text.toString())
        assertEquals(View.VISIBLE, headerRoot.visibility)
        // The overall row comes first, so Heating, the only category, is child 1.
        assertEquals(2, rows.childCount)
        assertEquals("Heating", rows.getChildAt(1).findViewById<TextView>(com.fennorio.R.id.title)!!.text.toString())
        assertEquals(Color.GREEN, chart.data!!.dataSet.colors[0])
        // Checks that Food's blue is gone from the remaining slices.
        assertEquals(false, chart.data!!.dataSet.colors.drop(1).contains(Color.BLUE))

        // Picking it again clears the filter: every slice takes its group colour again and the
        // header hides.
        (capsules(flexbox)[0].parent as View).performClick()
        // The second click on capsule 0 hits At home again, because the order is unchanged.
        assertEquals(View.GONE, headerRoot.visibility)
        assertEquals(listOf(Color.GREEN, Color.BLUE, Color.RED), chart.data!!.dataSet.colors)
    }

    /**
     * Each flexbox child must be a ConstraintLayout holding the capsule TextView at index 0, or
     * these casts throw.
     */
    private fun capsules(flexbox: FlexboxLayout) =
        (0 until flexbox.childCount).map { (flexbox.getChildAt(it) as ConstraintLayout).getChildAt(0) as TextView }

    /**
     * categories is vararg, so groups without any pass none.
     */
    private fun group(name: String, colour: String, percentage: Int, footprint: Int, vararg categories: QuestionGroupCategoryDomainModel) =
        CalculateFootprintResponseFootprintByGroupsDomainModel(
            group = name,
            groupColour = colour,
            footprint = footprint.toBigDecimal(),
            percentage = percentage,
            categories = categories.toList()
        )
}

/*
 * Turns a list of country footprint models into spinner rows, using one inflation path for both
 * the closed spinner and its dropdown. The companion builds the list the adapter expects:
 * withPlaceholder puts a placeholder model at index 0, and inflateRow styles that index
 * differently from the real countries after it.
 */
package app.countrypicker

import app.binding.parts.FlexContainerBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fennorio.core_module.domain.calculator.model.FootprintByCountryDomainModel
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings

/**
 * Adapter for the country dropdown.
 * Position 0 holds the placeholder entry, which is shown in a highlight
 * color and without a flag.
 */
class CountrySpinnerAdapter(
    context: Context,
    private val countries: List<FootprintByCountryDomainModel>
) : ArrayAdapter<FootprintByCountryDomainModel>(
    context, android.R.layout.simple_list_item_1, countries
) {

    /**
     * Inflates a new row on every call and never reuses convertView, so the placeholder color set
     * below cannot carry over onto another country's row.
     */
    private fun inflateRow(position: Int, parent: ViewGroup): LinearLayout {
        // Row layout with a single title text view
        val view = LayoutInflater.from(parent.context).inflate(com.fennorio.R.layout.country_spinner_item, parent, false)
        // A layout without the title view fails here with a NullPointerException that names the
        // missing resource.
        val textTitle = ViewBindings.findChildViewById<TextView>(view, com.fennorio.R.id.country_spinner_title)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(com.fennorio.R.id.country_spinner_title))
            )
        // The cast requires the inflated root to be a LinearLayout, or it throws
        // ClassCastException.
        val binding = FlexContainerBinding(view as LinearLayout, textTitle, 7)

        // This is right only when the list came from withPlaceholder; otherwise the first real
        // country loses its flag and gets the highlight color. Other rows show the flag emoji, two
        // spaces, then the name.
        val displayText = if (position == PLACEHOLDER_POSITION) {
            textTitle.setTextColor(
                ContextCompat.getColor(parent.context, app.colors.R.color.niveus_blue_444b6e)
            )
            countries[position].country
        } else {
            "${countries[position].flagEmoji}  ${countries[position].country}"
        }
        textTitle.text = displayText

        return binding.asLinearLayout()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        inflateRow(position, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        inflateRow(position, parent)

    companion object {
        const val PLACEHOLDER_POSITION = 0

        // All fields are empty or zero; withPlaceholder passes it to withCountry with the
        // localized placeholder string.
        val placeholder: FootprintByCountryDomainModel = FootprintByCountryDomainModel(
            country      = "",
            countryCode  = "",
            currency     = "",
            annualFootprint  = BigDecimal.ZERO,
            monthlyFootprint = BigDecimal.ZERO,
            flagEmoji    = "",
        )

        // Returns a read-only list one longer than the input; three countries give four entries,
        // with the placeholder at index 0.
        fun withPlaceholder(context: Context, countries: List<FootprintByCountryDomainModel>): List<FootprintByCountryDomainModel> {
            // String resource: country picker placeholder text
            return mutableListOf(
                FootprintByCountryDomainModel.withCountry(placeholder, context.resources.getString(com.fennorio.R.string.country_picker_placeholder))
            ).also { it.addAll(countries) }.toList()
        }
    }
}

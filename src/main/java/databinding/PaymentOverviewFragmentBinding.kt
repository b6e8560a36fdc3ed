/*
 * A view binding for payment_overview_fragment. bind looks up each view once, and the nested
 * Toolbar, SummaryRow and ImageText holders each search only inside their own root. A missing id
 * throws at bind time through required.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.home.R

/** Binds payment_overview_fragment: the toolbar, the current and new amounts and prices, and Next. */
class PaymentOverviewFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val loadingView: FennoRioLoadingView = rootView.required(R.id.payment_overview_loading_view)
    /**
     * The toolbar is found by payment_result ids, so the overview layout must contain views with
     * those same ids or bind throws.
     */
    val toolbar = Toolbar(rootView.required(R.id.payment_overview_toolbar))
    val summaryRow = SummaryRow(rootView.required(R.id.payment_overview_summary))
    val next: Button = rootView.required(R.id.payment_overview_next)

    override fun getRoot(): View = rootView

    /** The back and close icons and the title. */
    class Toolbar(val root: View) {
        val back: ImageView = root.required(R.id.payment_result_back)
        val close: ImageView = root.required(R.id.payment_result_close)
        val title: TextView = root.required(R.id.payment_result_toolbar_title)
    }

    /** The plan's rows: the current (or only) one, the new one and the arrow between them. */
    class SummaryRow(val root: View) {
        /**
         * Both ImageText holders search the same three ids, each inside its own included view:
         * current first, then new.
         */
        val imageText = ImageText(root.required(R.id.payment_overview_current))
        val imageTextYearly = ImageText(root.required(R.id.payment_overview_new))
        val textViewPrimary: TextView = root.required(R.id.payment_overview_change)
    }

    /** Leaves, price and what they are for. */
    class ImageText(val root: View) {
        /**
         * These are footprint_changes row ids. Here primary, secondary and tertiary bind leaves,
         * price and label. In FootprintChangesFragmentBinding.Row, price is the third view
         * instead.
         */
        val primary: TextView = root.required(R.id.footprint_changes_row_leaves)
        val secondary: TextView = root.required(R.id.footprint_changes_row_price)
        val tertiary: TextView = root.required(R.id.footprint_changes_row_label)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View): PaymentOverviewFragmentBinding = PaymentOverviewFragmentBinding(rootView)

        /**
         * An absent id becomes a NullPointerException naming the id's resource; a view of another
         * class fails its cast at assignment.
         */
        private fun <T : View> View.required(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}

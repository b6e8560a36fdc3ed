/*
 * A hand-written view binding for footprint_changes_fragment. bind wraps an inflated root, and
 * every field looks up its view once, during construction. Header, Subscriptions and Row group the
 * included parts, and each searches only inside its own root view. Every lookup goes through
 * required, so a layout that lacks any id fails at bind with an exception naming that id, not
 * later when the field is used.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.home.R
import com.zhpan.indicator.IndicatorView

/** Binds footprint_changes_fragment: the current and new subscription, the offset-plan carousel and the ways on. */
class FootprintChangesFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Properties initialise top to bottom during bind, so one missing view stops the whole binding
     * there.
     */
    val loadingView: FennoRioLoadingView = rootView.required(R.id.footprint_changes_loading_view)
    val container: ConstraintLayout = rootView.required(R.id.footprint_changes_container)
    /**
     * The header view is found first, then its title and buttons are searched only inside it.
     */
    val headerBinding = Header(rootView.required(R.id.footprint_changes_header))
    val title: TextView = rootView.required(R.id.footprint_changes_title)
    val description: TextView = rootView.required(R.id.footprint_changes_description)
    val subscriptionChangeGroup: View = rootView.required(R.id.footprint_changes_subscription_group)
    /**
     * Subscriptions builds two Row holders over the same row ids. Each row is searched inside its
     * own view, so the current row and the new row do not collide.
     */
    val currentNewSubscription = Subscriptions(rootView.required(R.id.footprint_changes_subscriptions))
    val offsetPlanGroup: View = rootView.required(R.id.footprint_changes_plan_group)
    val offsetPlanRecycler: RecyclerView = rootView.required(R.id.footprint_changes_plans)
    val indicatorView: IndicatorView = rootView.required(R.id.footprint_changes_indicator)
    val nextDescription: TextView = rootView.required(R.id.footprint_changes_next_description)
    val customizeButton: Button = rootView.required(R.id.footprint_changes_customize)
    val next: Button = rootView.required(R.id.continue_button)
    val skip: Button = rootView.required(R.id.footprint_changes_skip)

    override fun getRoot(): View = rootView

    /** The title with the back and close buttons. */
    class Header(val root: View) {
        val titleText: TextView = root.required(R.id.footprint_changes_header_title)
        val backButton: View = root.required(R.id.footprint_changes_back)
        val closeButton: View = root.required(R.id.footprint_changes_close)
    }

    /** The current subscription's row and the new one's. */
    class Subscriptions(val root: View) {
        val currentRow = Row(root.required(R.id.footprint_changes_current_row))
        val newSubscription: View = root.required(R.id.footprint_changes_new_label)
        val newRow = Row(root.required(R.id.footprint_changes_new_row))
    }

    /** Leaves a month, the label and the price. */
    class Row(val root: View) {
        /**
         * In this Row, leaves, label and price bind to primary, secondary and the third view, in
         * that order.
         */
        val primaryView: TextView = root.required(R.id.footprint_changes_row_leaves)
        val secondaryView: TextView = root.required(R.id.footprint_changes_row_label)
        val textView: TextView = root.required(R.id.footprint_changes_row_price)
    }

    companion object {
        @JvmStatic
        fun bind(rootView: View): FootprintChangesFragmentBinding = FootprintChangesFragmentBinding(rootView)

        /**
         * findViewById returns null for an absent id, and the elvis turns that into a
         * NullPointerException whose message ends with the id's resource name. A view of another
         * class fails with ClassCastException when the field is assigned.
         */
        private fun <T : View> View.required(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}

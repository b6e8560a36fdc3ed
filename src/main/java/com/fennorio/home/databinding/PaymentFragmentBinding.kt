/*
 * Binds the payment screen's views from a given root. The top-level fields are looked up in
 * declaration order while the object is built. The nested Header, PromotionSuccess, GoalOverview,
 * Row and FooterRow wrappers each take one sub-root and look up their own views inside it. Every
 * lookup goes through required, so the first missing id ends construction with a
 * NullPointerException that names that id. Callers get the instance from bind and read the views
 * through its properties; getRoot returns the root that was passed in.
 */
package com.fennorio.home.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioInputField
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.core_module.presentation.util.view.FennoRioOverflowProgressBar
import com.fennorio.home.R
import com.google.android.material.tabs.TabLayout

/** Binds payment_fragment: the amount and promotion forms, the goal progress, the totals and the project list. */
class PaymentFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val loadingView: FennoRioLoadingView = rootView.required(R.id.payment_loading_view)
    val scrollContainer: NestedScrollView = rootView.required(R.id.payment_scroll)
    val contentLayout: ConstraintLayout = rootView.required(R.id.payment_content)
    /**
     * Header's views are searched only under payment_header, so its ids must sit inside that view
     * and not just anywhere in the layout.
     */
    val headerBinding = Header(rootView.required(R.id.payment_header))
    val tabLayout: TabLayout = rootView.required(R.id.payment_tabs)
    val field: FennoRioInputField = rootView.required(R.id.payment_amount_field)
    val subtitleText: TextView = rootView.required(R.id.payment_subtitle_text)
    val total: TextView = rootView.required(R.id.payment_total)
    val totalValue: TextView = rootView.required(R.id.payment_total_value)
    val totalDescription: TextView = rootView.required(R.id.payment_total_description)
    val hasPromoTitle: Button = rootView.required(R.id.payment_has_promo_title)
    val promoField: FennoRioInputField = rootView.required(R.id.payment_promo_field)
    val redeemPromoButton: FennoRioLoadingButton = rootView.required(R.id.payment_redeem_button)
    val promotionSuccess = PromotionSuccess(rootView.required(R.id.payment_promotion_success))
    val goalOverview = GoalOverview(rootView.required(R.id.payment_goal_overview))
    val groupPrimary: Group = rootView.required(R.id.payment_group_primary)
    val groupSecondary: Group = rootView.required(R.id.payment_group_secondary)
    /**
     * counterRow and secondaryCounterRow both use Row, which looks up nothing inside its root;
     * only the root view itself is exposed.
     */
    val counterRow = Row(rootView.required(R.id.payment_counter_row))
    val secondaryCounterRow = Row(rootView.required(R.id.payment_secondary_counter_row))
    val itemList: RecyclerView = rootView.required(R.id.payment_item_list)
    val next: Button = rootView.required(R.id.payment_next)
    val footerRow = FooterRow(rootView.required(R.id.payment_footer_row))

    override fun getRoot(): View = rootView

    /** The current subscription: its manage button, the update link and its description rows. */
    class Header(val root: View) {
        val manageButton: Button = root.required(R.id.payment_manage_button)
        val titleView: TextView = root.required(R.id.payment_header_title)
        val primaryView: TextView = root.required(R.id.payment_header_primary)
        val secondaryView: TextView = root.required(R.id.payment_header_secondary)
        val tertiaryView: TextView = root.required(R.id.payment_header_tertiary)
    }

    /** The redeemed promotion: the saving, the old and new price and the discount's terms. */
    class PromotionSuccess(val root: View) {
        val titleView: TextView = root.required(R.id.payment_promotion_title)
        /**
         * primaryView is bound to the old price, tertiaryView to the new price, subtitleView to
         * the percentage and extraView to the duration, so these property names differ from their
         * ids.
         */
        val primaryView: TextView = root.required(R.id.payment_promotion_old_price)
        val tertiaryView: TextView = root.required(R.id.payment_promotion_new_price)
        val subtitleView: TextView = root.required(R.id.payment_promotion_percentage)
        val extraView: TextView = root.required(R.id.payment_promotion_duration)
    }

    /** The goal headline, the progress bar with its value and the impact statement. */
    class GoalOverview(val root: View) {
        val title: TextView = root.required(R.id.payment_goal_title)
        val progressBar: FennoRioOverflowProgressBar = root.required(R.id.payment_goal_progress_bar)
        val progressValue: TextView = root.required(R.id.payment_goal_progress_value)
        val statement: TextView = root.required(R.id.payment_goal_statement)
    }

    /** A placeholder row shown while a price loads. */
    class Row(val root: View)

    /** The switch between monthly and one-time at the bottom. */
    class FooterRow(val root: View) {
        val imageLeft: ImageView = root.required(R.id.payment_footer_left)
        val imageRight: ImageView = root.required(R.id.payment_footer_right)
        val label: TextView = root.required(R.id.payment_footer_label)
    }

    companion object {
        /**
         * bind does no lookups itself. The constructor does them all, so bind throws whatever
         * required throws.
         */
        @JvmStatic
        fun bind(rootView: View): PaymentFragmentBinding = PaymentFragmentBinding(rootView)

        /**
         * findViewById searches this view and its descendants. T comes from the declared property
         * type and is not checked inside, so a view of another type fails with ClassCastException
         * where the property is set. A null result throws NullPointerException with the full name
         * from getResourceName, in the form package:id/payment_tabs for a missing tab layout.
         */
        private fun <T : View> View.required(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}

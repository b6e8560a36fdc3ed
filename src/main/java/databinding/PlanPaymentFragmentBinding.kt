/*
 * A view binding for plan_payment_fragment. bind finds every view once: the top-level views, plus
 * the Header, PromotionSuccess and two Card holders, each searching only within its own view. It
 * throws at bind time if any id is absent.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioInputField
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingView
import com.fennorio.home.R

/** Binds plan_payment_fragment: the plan, its amount and total, the promotion form and card, and the project list. */
class PlanPaymentFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val loadingView: FennoRioLoadingView = rootView.required(R.id.plan_payment_loading_view)
    val container: ConstraintLayout = rootView.required(R.id.plan_payment_container)
    val header = Header(rootView.required(R.id.plan_payment_header))
    val description: TextView = rootView.required(R.id.plan_payment_description)
    val amountText: TextView = rootView.required(R.id.plan_payment_amount_text)
    /**
     * Typed as TextView, so any subclass the layout uses, such as an EditText, binds here.
     */
    val amountInput: TextView = rootView.required(R.id.plan_payment_amount_input)
    val hasPromoTitle: TextView = rootView.required(R.id.plan_payment_has_promo_title)
    /**
     * The field types are the app's own input field and loading button, so a plain view with one
     * of these ids fails its cast at bind.
     */
    val promoField: FennoRioInputField = rootView.required(R.id.promoField)
    val redeemPromoButton: FennoRioLoadingButton = rootView.required(R.id.plan_payment_redeem_button)
    val promotionSuccess = PromotionSuccess(rootView.required(R.id.promotionSuccess))
    val total: TextView = rootView.required(R.id.total)
    val totalValue: TextView = rootView.required(R.id.plan_payment_total_value)
    /**
     * Two Card holders over two different ids. Card looks up no children, so it keeps only its
     * root view.
     */
    val layoutCardPayfort = Card(rootView.required(R.id.plan_payment_card_price))
    val layoutCardSummary = Card(rootView.required(R.id.plan_payment_card_summary))
    val quantifyList: RecyclerView = rootView.required(R.id.plan_payment_quantify_list)
    val next: Button = rootView.required(R.id.plan_payment_next)

    override fun getRoot(): View = rootView

    /** The title with the back and close icons. */
    class Header(val root: View) {
        /**
         * The names do not follow the ids: rootView is the back view and primaryView is the close
         * view.
         */
        val rootView: View = root.required(R.id.plan_payment_back)
        val primaryView: View = root.required(R.id.plan_payment_close)
        val titleView: TextView = root.required(R.id.plan_payment_title)
    }

    /** The redeemed promotion: the free trial, the old and new total and the discount's terms. */
    class PromotionSuccess(val root: View) {
        /**
         * Only priceText is typed as TextView; the other promotion parts expose only View methods.
         */
        val tertiaryView: View = root.required(R.id.plan_payment_promotion_title)
        val priceValue: View = root.required(R.id.plan_payment_promotion_old_price)
        val totalValue: View = root.required(R.id.plan_payment_promotion_new_price)
        val priceText: TextView = root.required(R.id.plan_payment_promotion_percentage)
        val subtitle: View = root.required(R.id.plan_payment_promotion_duration)
    }

    /** A placeholder card shown while a price loads. */
    class Card(val root: View)

    companion object {
        @JvmStatic
        fun bind(rootView: View): PlanPaymentFragmentBinding = PlanPaymentFragmentBinding(rootView)

        /**
         * An absent id becomes a NullPointerException naming the id's resource; a view of another
         * class fails its cast at assignment.
         */
        private fun <T : View> View.required(id: Int): T = findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}

/*
 * Shows offset plans as cards in a RecyclerView and reports the plan a user picks, along with its
 * scaled price and quantity. Each card builds its text by applying the plan's multiplier to the
 * price response and quantity passed in at construction. Styling is decided during bind in a fixed
 * order: first the highlighted position, then selectedPosition or the plan's preselected flag,
 * then the highlighted card's advised look again. All of these inputs are read only at bind time,
 * so a card restyles only when it is rebound.
 */
package app.offset.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.OffsetPlanDomainModel
import com.fennorio.core_module.domain.payment.model.CalculationPriceResponseDomainModel
import com.fennorio.core_module.presentation.util.extension.disableButton
import com.fennorio.core_module.presentation.util.extension.enableButton
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CardItemBinding
import app.util2.NumberFormatter
import com.fennorio.core_module.presentation.util.extension.loadImage
import units.dpToPx

/**
 * Price, quantity, currency and highlighted position stay fixed for the adapter's life.
 * onItemClickListener receives the plan, the scaled total, the scaled quantity and the adapter
 * position.
 */
@Suppress("MagicNumber")
class OffsetPlanAdapter(
    private val priceResponse: CalculationPriceResponseDomainModel?,
    private val quantity: Int?,
    private val currencyCode: String?,
    private val highlightedPosition: Int?,
    private val onItemClickListener: (OffsetPlanDomainModel, Double?, Int?, Int) -> Unit,
) : ListAdapter<OffsetPlanDomainModel, RecyclerView.ViewHolder>(OffsetPlanDomainModel.Companion.DiffCallback()) {
    /**
     * When non-null, only the card at this position is styled as selected, overriding the
     * preselected flag; it is read during bind only.
     */
    var selectedPosition: Int? = null

    inner class OffsetPlanViewHolder(private val itemBinding: CardItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(
            item: OffsetPlanDomainModel,
            position: Int,
            onItemClickListener: (OffsetPlanDomainModel, Double?, Int?, Int) -> Unit,
        ) {
            itemBinding.actionButton.setOnClickListener {
                // The total is totalPrice times the multiplier, or unchanged when the plan has no
                // multiplier; e.g. 1200.0 with multiplier 2 gives 2400.0, and a missing price
                // response gives null.
                val total = priceResponse?.totalPrice?.times(item.multiplier?.toDouble() ?: 1.0)
                // The scaled quantity is truncated, not rounded: quantity 3 with multiplier 1.5
                // gives 4.
                val quantity = quantity?.times(item.multiplier?.toDouble() ?: 1.0)?.toInt()
                onItemClickListener.invoke(item, total, quantity, position)
            }
            // Margins depend on itemCount at bind time, so a single-item list gets edge margins on
            // both sides.
            val last = position == itemCount - 1
            val marginCard = if (position == 0) {
                edgeMargin
            } else {
                itemSpacing
            }
            val marginCardEnd = if (last) {
                lastEdgeMargin
            } else {
                itemSpacing
            }
            (itemBinding.root.layoutParams as RecyclerView.LayoutParams).setMargins(marginCard, 0, marginCardEnd, 0)
            itemBinding.imageView.loadImage(item.image?.file?.url, false)

            // Detail text and price label are set only when the plan has a multiplier; otherwise
            // they stay empty.
            itemBinding.detailText.text = ""
            // Both labels are reset here because view holders are reused and would otherwise keep
            // another plan's values.
            itemBinding.actionButton.text = ""
            item.multiplier?.let { multiplier ->
                val quantity = (quantity?.times(multiplier.toFloat()))?.toInt()

                itemBinding.detailText.text = itemView.context.resources.getString(
                    R.string.offset_plan_detail_description,
                    quantity,
                    quantity,
                )

                priceResponse?.let { price ->
                    itemBinding.actionButton.text = itemView.context.resources.getString(
                        R.string.offset_plan_footprint_monthly_price,
                        currencyCode,
                        price.totalPrice?.let { NumberFormatter.formatCompactDecimal(multiplier.toDouble() * it / 100) },
                    )
                }
            }

            // A null title or description leaves whatever text the reused view already holds.
            item.title?.let { itemBinding.captionText.text = it }
            item.description?.let { itemBinding.subtitleText.text = it }
            // Marker text shows the badge; without a marker the badge is removed from layout,
            // though the highlighted card sets it again below.
            item.marker?.let {
                itemBinding.titleText.text = it
                itemBinding.titleText.show()
            } ?: itemBinding.titleText.setVisibilityOf(View.GONE)
            // While a highlight is set, every other card is styled unselected, so their
            // preselected flags are ignored.
            highlightedPosition?.let {
                if (it == position) {
                    updateSelectionStyle(true)
                    itemBinding.titleText.text = itemBinding.root.context.getText(R.string.advised_title)
                    itemBinding.titleText.show()
                } else {
                    updateSelectionStyle(false)
                }
            }
            // Runs after the highlight block, so a non-null selectedPosition replaces the
            // highlight's selection styling; the preselected flag applies only when neither
            // position is set.
            selectedPosition?.let {
                updateSelectionStyle(it == position)
            } ?: run {
                if (highlightedPosition == null) {
                    updateSelectionStyle(item.preselected == true)
                }
            }
            // Applied last so the highlighted card keeps its advised badge and tint whatever the
            // selection step did. Alpha 155 of 255 makes the mint tint translucent, and the button
            // ends disabled even though the selected style enabled it.
            highlightedPosition?.let {
                if (it == position) {
                    itemBinding.titleText.text = itemBinding.root.context.getText(R.string.advised_title)
                    itemBinding.titleText.show()
                    val mintDarkColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(ResourcesCompat.getColor(itemBinding.root.context.resources, R.color.mint_dark_30, itemBinding.root.context.theme), 155))
                    val actionButton = itemBinding.actionButton as MaterialButton
                    actionButton.backgroundTintList = mintDarkColor
                    actionButton.strokeColor = mintDarkColor
                    actionButton.setStrokeWidthResource(R.dimen.stroke_width)
                    actionButton.setTextColor(ContextCompat.getColor(actionButton.context, R.color.pine_green))
                    actionButton.disableButton()
                }
            }
        }

        /**
         * Every property is written in both branches, so no stroke, tint or text color carries
         * over from a previous bind. Selected cards get the wide mint stroke and a filled mint
         * button with white text; other cards get the pine green look.
         */
        private fun updateSelectionStyle(selected: Boolean) {
            val iconBinding = itemBinding.iconBinding as MaterialCardView
            val actionButton = itemBinding.actionButton as MaterialButton
            val context = itemBinding.root.context
            if (selected) {
                iconBinding.strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.radius_mint_dark_12)
                iconBinding.setStrokeColor(ContextCompat.getColor(context, R.color.mint_dark_30))
                actionButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.mint_dark_30)
                actionButton.strokeColor = ContextCompat.getColorStateList(context, R.color.mint_dark_30)
                actionButton.setStrokeWidthResource(R.dimen.stroke_width_large)
                actionButton.setTextColor(Color.WHITE)
            } else {
                iconBinding.strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.radius_shadowed)
                iconBinding.setStrokeColor(ContextCompat.getColor(context, R.color.pine_green_50))
                actionButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.pine_green)
                actionButton.strokeColor = ContextCompat.getColorStateList(context, R.color.mint_dark_30)
                actionButton.setStrokeWidthResource(R.dimen.stroke_width_large)
                actionButton.setTextColor(ContextCompat.getColorStateList(context, R.color.mint_dark_30))
            }
            // The enabled state follows selection here; only the later highlight block can
            // override it.
            if (selected) {
                actionButton.enableButton()
            } else {
                actionButton.disableButton()
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates OffsetPlanViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as OffsetPlanViewHolder).bind(item, position, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; the layout root
        // must be a ConstraintLayout for the cast below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_offset_plan, parent, false)
        // Arguments are positional and must follow CardItemBinding's constructor order;
        // requireViewById throws if any id is missing from item_offset_plan.
        val binding = CardItemBinding(
            view as ConstraintLayout,
            ViewCompat.requireViewById<TextView>(view, R.id.offset_plan_badge),
            ViewCompat.requireViewById<MaterialButton>(view, R.id.offset_plan_button),
            ViewCompat.requireViewById<MaterialCardView>(view, R.id.offset_plan_card),
            ViewCompat.requireViewById<ConstraintLayout>(view, R.id.offset_plan_content),
            ViewCompat.requireViewById<TextView>(view, R.id.offset_plan_description),
            ViewCompat.requireViewById<TextView>(view, R.id.offset_plan_detail),
            ViewCompat.requireViewById<LinearLayout>(view, R.id.offset_plan_header),
            ViewCompat.requireViewById<ImageView>(view, R.id.offset_plan_image),
            ViewCompat.requireViewById<ConstraintLayout>(view, R.id.offset_plan_footer),
            ViewCompat.requireViewById<TextView>(view, R.id.offset_plan_title),
            ViewCompat.requireViewById<ImageView>(view, R.id.offset_plan_divider),
        )
        return OffsetPlanViewHolder(binding)
    }

    companion object {
        /**
         * Converted once when the companion is initialised and truncated to whole pixels; both
         * edges use 24dp and the gap between cards is 8dp.
         */
        private val edgeMargin = 24.dpToPx().toInt()
        private val lastEdgeMargin = 24.dpToPx().toInt()
        private val itemSpacing = 8.dpToPx().toInt()
    }
}

/*
 * Lists discover cards of two layouts and forwards their clicks to a listener. getItemViewType
 * maps a CalculateFootprint item to view type 0, which onCreateViewHolder turns into a
 * CalculateFootprintViewHolder. Intro or Progress items get type 1, an inflated discover card
 * bound by DiscoverItemViewHolder. The HomeViewModel passed in is stored as an
 * OblaNorDiscoverListener, so it must implement that interface, and both holders route their
 * clicks to it.
 */
package app.oblanor

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding2
import app.binding.parts.MultiLayoutBinding
import discover.DiscoverData
import app.util2.NumberFormatter
import util.ActivityUtils
import app.util.ViewFinder
import com.fennorio.core_module.presentation.util.view.FennoRioCircularOverflowProgressBar
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.google.android.material.card.MaterialCardView

class OblaNorDiscoverAdapter(
    private val items: List<DiscoverData.Item>,
    clickListener: HomeViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The view type getItemViewType returns for CalculateFootprint; the card type is the
         * literal 1.
         */
        private const val VIEW_TYPE = 0
    }

    private val clickListener: OblaNorDiscoverListener = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other view type falls through to the discover card layout.
        if (viewType == VIEW_TYPE) {
            return CalculateFootprintViewHolder(CardItemBinding2.inflate(LayoutInflater.from(parent.context), parent))
        }
        // Inflates the discover card and binds its child views, failing on the first missing one
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_impact_discover_item, parent, false)
        // missingId tracks the id being looked up, so the exception names the first of label_text,
        // score, icon_view and footer_text that is absent.
        var missingId = R.id.label_text
        val firstText = ViewFinder.findChildViewById(R.id.label_text, view) as TextView?
        if (firstText != null) {
            missingId = R.id.score
            val secondText = ViewFinder.findChildViewById(R.id.score, view) as TextView?
            if (secondText != null) {
                missingId = R.id.icon_view
                val image = ViewFinder.findChildViewById(R.id.icon_view, view) as ImageView?
                if (image != null) {
                    missingId = R.id.footer_text
                    val thirdText = ViewFinder.findChildViewById(R.id.footer_text, view) as TextView?
                    if (thirdText != null) {
                        return DiscoverItemViewHolder(
                            MultiLayoutBinding(view as MaterialCardView, firstText, secondText, image, thirdText, 4)
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // The when has no else branch, so it must cover every DiscoverData.Item subtype; a new
        // subtype needs a case here before this compiles.
        return when (item) {
            is DiscoverData.Item.Intro, is DiscoverData.Item.Progress -> 1
            is DiscoverData.Item.CalculateFootprint -> 0
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch follows the holder class; the cast below holds because only CalculateFootprint
        // items get view type 0 and so this holder.
        if (holder is DiscoverItemViewHolder)
            holder.bind(items[position])
        else if (holder is CalculateFootprintViewHolder)
            holder.bind((items[position] as DiscoverData.Item.CalculateFootprint))
    }

    inner class DiscoverItemViewHolder(private val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.materialCardRoot) {
        fun bind(item: DiscoverData.Item) {
            // Both cases set image, scale type, rotation and translation, because a recycled card
            // may have been bound to the other case: an Intro bind resets the -20 degree tilt and
            // the upward shift of 40 dp converted to pixels that a Progress bind applies.
            when (item) {
                is DiscoverData.Item.Intro -> {
                    (binding.imageView as ImageView).setImageResource(R.drawable.img_discover_my_impact)
                    (binding.imageView as ImageView).scaleType = ImageView.ScaleType.FIT_START
                    (binding.imageView as ImageView).rotation = 0f
                    (binding.imageView as ImageView).translationY = 0f
                    (binding.extraView as TextView).setText(R.string.home_my_impact_discover_title)
                    (binding.detailView as TextView).setText(R.string.home_my_impact_discover_detail)
                    (binding.titleView as TextView).setText(R.string.home_my_impact_discover_default)
                }
                is DiscoverData.Item.Progress -> {
                    (binding.imageView as ImageView).setImageResource(R.drawable.plant_3)
                    (binding.imageView as ImageView).scaleType = ImageView.ScaleType.CENTER_CROP
                    (binding.imageView as ImageView).rotation = -20f
                    (binding.imageView as ImageView).translationY = ActivityUtils.dpToPx(-40)
                    (binding.extraView as TextView).setText(R.string.home_my_impact_progress_title)
                    (binding.detailView as TextView).setText(R.string.home_my_impact_progress_detail)
                    (binding.titleView as TextView).setText(R.string.home_my_impact_progress_default)
                }

                is DiscoverData.Item.CalculateFootprint -> {}
            }

            // The listener is set again on each bind so the click reports the item currently
            // shown.
            binding.materialCardRoot.setOnClickListener { clickListener.onItemClick(item) }
        }
    }

    inner class CalculateFootprintViewHolder(private val binding: CardItemBinding2) : RecyclerView.ViewHolder(binding.rootView) {
        init {
            // Set once per holder at creation, since no bind changes it.
            binding.headerBinding.notesMoreLayout.visibility = View.VISIBLE
        }

        /**
         * The ring's maximum is the goal and its fill the progress, both converted to Double.
         */
        fun bind(item: DiscoverData.Item.CalculateFootprint) {
            (binding.headerBinding.circularOverflowProgressBar as FennoRioCircularOverflowProgressBar).setMaxProgress(item.goal.toDouble())
            (binding.headerBinding.circularOverflowProgressBar as FennoRioCircularOverflowProgressBar).setProgress(item.progress.toDouble())

            // While some remains, the title reads as the grouped remaining amount followed by the
            // goal text, and the same formatted string is passed to applySpans to mark the part
            // colored with goal_highlight.
            if (item.remaining > 0) {
                val value = NumberFormatter.formatGrouped(item.remaining)
                binding.titleText.text = ViewFinder.applySpans(
                    "$value ${
                        binding.rootView.context.getString(R.string.more_to_reach_your_goal)
                    }",
                    Pair(value, ForegroundColorSpan(ContextCompat.getColor(binding.rootView.context, R.color.goal_highlight)))
                )
            } else {
                // A remaining of zero or less picks the title by isTakingAction instead.
                binding.titleText.setText(
                    if (item.isTakingAction) R.string.taking_action
                    else R.string.getting_started
                )
            }

            (binding.headerBinding.circularOverflowProgressBarTitle as TextView).text = NumberFormatter.formatGrouped(item.progress)
            (binding.headerBinding.circularOverflowProgressBarSubtitle as TextView).text =
                "/" + NumberFormatter.formatGrouped(item.goal)

            // Two separate tap targets: the leading divider reports a generic item click and the
            // trailing one the footprint calculation click.
            binding.leadingDivider.setOnClickListener { clickListener.onItemClick(item) }
            binding.trailingDivider.setOnClickListener { clickListener.onCalculateFootprintClick(item) }
        }
    }

    /**
     * Implemented by whatever is passed to the constructor; onCalculateFootprintClick is called
     * only from the trailing divider of the footprint card.
     */
    interface OblaNorDiscoverListener{
        fun onCalculateFootprintClick(item:DiscoverData.Item.CalculateFootprint)
        fun onItemClick(item:DiscoverData.Item)
    }
}

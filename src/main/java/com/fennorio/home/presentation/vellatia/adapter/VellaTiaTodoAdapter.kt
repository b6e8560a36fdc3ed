/*
 * Shows BelteRia items as cards in a RecyclerView and passes taps back through onItemClick.
 * ListAdapter compares submitted lists with the model's DiffCallback. onCreateViewHolder finds
 * every required child of the inflated card and wraps them in a LayoutImageCardBinding.
 * onBindViewHolder gives the item at a position, plus the callback, to the holder, which fills the
 * card's images, texts, colours and completed marker.
 */
package com.fennorio.home.presentation.vellatia.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.tintWithThemeColor
import app.binding.parts.ImageTextBinding
import databinding.LayoutImageCardBinding
import extensions.findChildViewById
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import logging.Logger
import util.StringBuilderHelper

class VellaTiaTodoAdapter(
    private val onItemClick: (BelteRiaDomainModel) -> Unit
) : ListAdapter<BelteRiaDomainModel, VellaTiaTodoAdapter.VellaTiaContentAdapterViewHolder>(
    BelteRiaDomainModel.Companion.DiffCallback()
) {

    /**
     * The id is the item's hashCode widened to Long, so items that hash equally share an id.
     */
    override fun getItemId(position: Int): Long = getItem(position).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VellaTiaContentAdapterViewHolder {
        val view = StringBuilderHelper.inflate(parent, "parent", com.fennorio.R.layout.item_vellatia_todo_card, parent, false)
        // Each required child view is looked up in turn; the first one missing is reported
        var missingId = com.fennorio.R.id.header_binding_2
        val categoryContainerView = findChildViewById(com.fennorio.R.id.header_binding_2, view)
        if (categoryContainerView != null) {
            // The header child is wrapped in its own ImageTextBinding, so bind reaches its image
            // and text through it.
            val categoryContainer = ImageTextBinding.bind(categoryContainerView)
            missingId = com.fennorio.R.id.todo_content_image
            // The nullable casts turn a missing view into null, but a view of another type with
            // this id throws ClassCastException instead of reaching the missing-view error.
            val contentImage = findChildViewById(com.fennorio.R.id.todo_content_image, view) as ImageView?
            if (contentImage != null) {
                missingId = com.fennorio.R.id.todo_title
                val leadingText = findChildViewById(com.fennorio.R.id.todo_title, view) as TextView?
                if (leadingText != null) {
                    missingId = com.fennorio.R.id.view_2158
                    val contentView = findChildViewById(com.fennorio.R.id.view_2158, view)
                    if (contentView != null) {
                        missingId = com.fennorio.R.id.todo_icon_container
                        val iconContainer = findChildViewById(com.fennorio.R.id.todo_icon_container, view) as FrameLayout?
                        if (iconContainer != null) {
                            missingId = com.fennorio.R.id.todo_icon
                            val iconImage = findChildViewById(com.fennorio.R.id.todo_icon, view) as ImageView?
                            if (iconImage != null) {
                                missingId = com.fennorio.R.id.todo_completed
                                val infoText = findChildViewById(com.fennorio.R.id.todo_completed, view) as TextView?
                                if (infoText != null) {
                                    missingId = com.fennorio.R.id.footer_text
                                    val trailingText = findChildViewById(com.fennorio.R.id.footer_text, view) as TextView?
                                    if (trailingText != null) {
                                        // Reached only when all eight lookups succeed; the root is
                                        // cast to CardView, so a layout with any other root type
                                        // throws here.
                                        val binding = LayoutImageCardBinding(
                                            view as CardView,
                                            categoryContainer,
                                            contentImage,
                                            leadingText,
                                            contentView,
                                            iconContainer,
                                            iconImage,
                                            infoText,
                                            trailingText
                                        )
                                        return VellaTiaContentAdapterViewHolder(binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: VellaTiaContentAdapterViewHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
    }

    class VellaTiaContentAdapterViewHolder(
        private val binding: LayoutImageCardBinding
    ): RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every bind of a recycled holder; setOnClickListener replaces the previous
         * listener rather than adding another.
         */
        fun bind(model: BelteRiaDomainModel, onItemClickListener: (BelteRiaDomainModel) -> Unit) {
            with (binding) {
                (editView as ImageTextBinding).root.show()
                // Collapsed with GONE on every bind, so it takes no space in the card.
                barrierView.setVisibilityOf(View.GONE)
                (backgroundView as ImageView).loadFromContentful(model.image?.file?.url, true) {
                    // These configure the image request for the item image; a null anywhere in
                    // image?.file?.url reaches loadFromContentful as null.
                    setSignature()
                    setCenterCrop()
                }
                (footerView as TextView).text = model.title
                // co2Message goes to titleView, while title went to footerView just above.
                titleView.text = model.co2Message
                // The group icon is loaded only when group, image, file and url are all non-null.
                model.group?.image?.file?.url?.let {
                    ((editView as ImageTextBinding).primaryView as ImageView).loadFromContentful(it, true)
                }

                // With no group or no colour, this whole block is skipped and neither background
                // is recoloured.
                model.group?.colour?.let {
                    // A value such as #1A2B3C parses to a colour; a malformed one like #12 throws,
                    // is logged, and white is used instead.
                    val color = try {
                        Color.parseColor(it)
                    } catch (e: Exception) {
                        Logger.error(e)
                        Color.WHITE
                    }
                    // The same colour fills contentView and primaryView's background; that
                    // background must be a GradientDrawable or the cast fails.
                    contentView.setBackgroundColor(color)
                    ((editView as ImageTextBinding).primaryView.background as GradientDrawable).setColor(color)
                }
                ((editView as ImageTextBinding).primaryView as ImageView).tintWithThemeColor()
                ((editView as ImageTextBinding).textView as TextView).text = model.group?.title
                // Shown only when state is completed; any other state hides it.
                subtitleView.apply {
                    if (model.state == BelteRiaState.completed) show()
                    else hide()
                }

                // The lambda captures this bind's model, so a tap always reports the item
                // currently shown in the card.
                root.setOnClickListener {
                    onItemClickListener(model)
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}

/*
 * Displays BelteRiaDomainModel items as swipeable cards in a RecyclerView, with diffing done by
 * the model's DiffCallback. Each card's view binding is assembled by hand from view ids when a
 * holder is created. The holder's bind method fills in the image, title, CO2 message, first
 * content description, category label, icon and colour. It also sets the liked indicator and
 * button labels from the item's state. Card, positive and negative clicks are forwarded to the
 * three nullable listener properties, which the owner sets.
 */
package com.fennorio.home.presentation.vellatia.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.centerCrop
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.core_module.presentation.util.extension.withSignature
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.tintWithThemeColor
import com.fennorio.home.R
import app.binding.CardItemBinding
import app.binding.parts.ImageTextBinding
import com.google.android.material.button.MaterialButton
import app.util2.ChartConfigProvider
import timber.log.Timber

class VellaTiaSwipeAdapter :
    ListAdapter<BelteRiaDomainModel, VellaTiaSwipeAdapter.VellaTiaContentAdapterViewHolder>(
        BelteRiaDomainModel.Companion.DiffCallback()
    ) {

    /**
     * These listeners are read when a click happens, not when the card is bound, so they can be
     * set or replaced after binding; a null listener makes that click do nothing.
     */
    var itemClickListener: ((BelteRiaDomainModel) -> Unit)? = null
    var positiveClickListener: ((BelteRiaDomainModel) -> Unit)? = null
    var negativeClickListener: ((BelteRiaDomainModel) -> Unit)? = null

    override fun onBindViewHolder(holder: VellaTiaContentAdapterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VellaTiaContentAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vellatia_swipe_card, parent, false)
        // Arguments are positional and must follow the CardItemBinding constructor order;
        // requireViewById throws if the inflated layout lacks any of these ids.
        val binding = CardItemBinding(
            view as CardView,
            ViewCompat.requireViewById<ImageView>(view, R.id.swipe_liked),
            ImageTextBinding.bind(ViewCompat.requireViewById<View>(view, R.id.swipe_category)),
            ViewCompat.requireViewById<ImageView>(view, R.id.swipe_divider),
            ViewCompat.requireViewById<TextView>(view, R.id.swipe_content),
            ViewCompat.requireViewById<TextView>(view, R.id.swipe_co2_message),
            ViewCompat.requireViewById<View>(view, R.id.swipe_header),
            ViewCompat.requireViewById<MaterialButton>(view, R.id.like),
            ViewCompat.requireViewById<MaterialButton>(view, R.id.dislike),
            ViewCompat.requireViewById<TextView>(view, R.id.swipe_saved_info),
            ViewCompat.requireViewById<ImageView>(view, R.id.swipe_content_image),
            ViewCompat.requireViewById<TextView>(view, R.id.swipe_title)
        )
        return VellaTiaContentAdapterViewHolder(binding)
    }

    inner class VellaTiaContentAdapterViewHolder(
        private val binding: CardItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each of these casts throws ClassCastException when the holder is created if the binding
         * field is not of the stated type.
         */
        private val positiveButton = binding.actionButton as MaterialButton
        private val negativeButton = binding.footerLayout as MaterialButton
        private val categoryContainer = binding.contentBinding as ImageTextBinding

        /**
         * Created once for each holder and reused on every bind.
         */
        private val textRenderer = ChartConfigProvider.createConfig(itemView.context, true)

        fun bind(item: BelteRiaDomainModel) {
            // Listeners are reassigned on each bind so that a recycled holder reports the item it
            // currently shows.
            binding.root.setOnClickListener {
                itemClickListener?.invoke(item)
            }

            positiveButton.setOnClickListener {
                positiveClickListener?.invoke(item)
            }

            negativeButton.setOnClickListener {
                negativeClickListener?.invoke(item)
            }

            (binding.iconBinding as ImageView).loadFromContentful(url = item.image?.file?.url,
                fallback = true,
                builder = {
                    withSignature()
                    centerCrop()
                })

            binding.captionText.text = item.title
            binding.subtitleText.text = item.co2Message
            // Only the first content entry's description is rendered, and an empty list renders an
            // empty string; when content is null this step is skipped.
            item.content?.let { content ->
                textRenderer.render(binding.titleText, content.firstOrNull()?.description.orEmpty())
            }

            (categoryContainer.textView as TextView).text = item.group?.title

            // The category icon is loaded only when the group, its image, the file and the url are
            // all non-null.
            item.group?.image?.let { image ->
                image.file?.url?.let { url ->
                    (categoryContainer.primaryView as ImageView).loadFromContentful(
                        url = url,
                        fallback = true,
                    )
                }
            }

            // For example "#FF0000" gives opaque red, while an unparseable value such as "red1" is
            // logged and replaced by white. This colour is used for both the category background
            // and the header.
            item.group?.colour?.let {
                val colorLong = try {
                    android.graphics.Color.parseColor(it)
                } catch (exception: Exception) {
                    // Invalid colour string: log it and fall back to white
                    Timber.e(exception)
                    Color.WHITE
                }

                // Throws if the category root's background is not a GradientDrawable.
                val drawable = categoryContainer.rootLayout.background as GradientDrawable
                drawable.setColor(colorLong)

                (categoryContainer.primaryView as ImageView).tintWithThemeColor()
                (binding.headerBinding as View).setBackgroundColor(colorLong)
            }

            // The liked indicator is shown only for the liked state; every other state hides it.
            val isLiked = item.state == BelteRiaState.liked
            if (isLiked) {
                binding.imageView.show()
            } else {
                binding.imageView.hide()
            }

            // A new number from 100 to 200 is drawn on every bind, so the same item can show a
            // different figure each time it is rebound.
            binding.detailText.text = itemView.context.getString(
                R.string.home_co2_saved_info_text,
                randomRange.random()
            )

            // Both branches set the same undo label and make the same a_2 calls on the buttons;
            // only the positive button's label depends on isLiked.
            when (isLiked) {
                true -> {
                    positiveButton.setText(R.string.common_did_it)
                    com.google.firebase.a_2.r2(positiveButton)

                    negativeButton.setText(R.string.common_undo)
                    com.google.firebase.a_2.t1(negativeButton)
                }

                false -> {
                    positiveButton.setText(R.string.home_co2_already_did)
                    com.google.firebase.a_2.r2(positiveButton)

                    negativeButton.setText(R.string.common_undo)
                    com.google.firebase.a_2.t1(negativeButton)
                }
            }
        }
    }

    companion object {
        /**
         * An inclusive range, so 100 and 200 can both be drawn.
         */
        private val randomRange = 100..200
    }
}

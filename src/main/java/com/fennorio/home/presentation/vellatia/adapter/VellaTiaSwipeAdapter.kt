package com.fennorio.home.presentation.vellatia.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.belteria.BelteRiaDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.tintWithThemeColor
import com.fennorio.home.R
import app.binding.CardItemBinding
import app.util2.ChartConfigProvider

class VellaTiaSwipeAdapter :
    ListAdapter<BelteRiaDomainModel, VellaTiaSwipeAdapter.VellaTiaContentAdapterViewHolder>(
        BelteRiaDomainModel.Companion.DiffCallback()
    ) {

    var itemClickListener: ((BelteRiaDomainModel) -> Unit)? = null
    var positiveClickListener: ((BelteRiaDomainModel) -> Unit)? = null
    var negativeClickListener: ((BelteRiaDomainModel) -> Unit)? = null

    override fun onBindViewHolder(holder: VellaTiaContentAdapterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VellaTiaContentAdapterViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VellaTiaContentAdapterViewHolder(binding)
    }

    inner class VellaTiaContentAdapterViewHolder(
        private val binding: CardItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder and reused across binds, because holders are recycled.
         */
        private val textRenderer = ChartConfigProvider.createConfig(itemView.context, true)

        fun bind(item: BelteRiaDomainModel) {
            // Listeners are set again on every bind so they capture the item now shown, not one
            // from an earlier position.
            binding.root.setOnClickListener {
                itemClickListener?.invoke(item)
            }

            binding.positiveButton.setOnClickListener {
                positiveClickListener?.invoke(item)
            }

            binding.negativeButton.setOnClickListener {
                negativeClickListener?.invoke(item)
            }

            binding.contentImage.loadFromContentful(url = item.image?.file?.url,
                fallback = true,
                builder = {
                    withSignature()
                    centerCrop()
                })

            binding.captionText.text = item.title
            binding.subtitleText.text = item.co2Message
            // Only the first content entry is rendered; an empty list renders an empty string,
            // while a null list leaves the previous text in place.
            item.content?.let { content ->
                textRenderer.render(binding.titleText, content.firstOrNull()?.description.orEmpty())
            }

            binding.categoryContainer.textView.text = item.group?.title

            item.group?.image?.let { image ->
                image.file?.url?.let { url ->
                    binding.categoryContainer.categoryImage.loadFromContentful(
                        url = url,
                        fallback = true,
                    )
                }
            }

            // With no group colour, the background and header keep whatever a recycled holder last
            // set.
            item.group?.colour?.let {
                val colorLong = try {
                    android.graphics.Color.parseColor(it)
                } catch (exception: Exception) {
                    // Invalid colour string: log it and fall back to white
                    gd.a_2.a.c(exception)
                    Color.WHITE
                }

                // The cast fails if the layout background is anything other than a
                // GradientDrawable.
                val drawable = binding.categoryContainer.rootLayout.background as GradientDrawable
                drawable.setColor(colorLong)

                binding.categoryContainer.categoryImage.tintWithThemeColor()
                binding.headerBinding.setBackgroundColor(colorLong)
            }

            // Every state other than liked is treated as not liked.
            val isLiked = item.state == BelteRiaState.liked
            if (isLiked) {
                binding.imageView.show()
            } else {
                binding.imageView.hide()
            }

            // A fresh value from 100 to 200 is drawn on each bind, so the text changes when the
            // same item is rebound, for example after scrolling.
            binding.detailText.text = itemView.context.getString(
                R.string.home_co2_saved_info_text,
                randomRange.random()
            )

            // Both branches apply the same button styling; only the positive label differs.
            when (isLiked) {
                true -> {
                    binding.positiveButton.setText(R.string.common_did_it)
                    com.google.firebase.a_2.r2(binding.positiveButton)

                    binding.negativeButton.setText(R.string.common_undo)
                    com.google.firebase.a_2.t1(binding.negativeButton)
                }

                false -> {
                    binding.positiveButton.setText(R.string.home_co2_already_did)
                    com.google.firebase.a_2.r2(binding.positiveButton)

                    binding.negativeButton.setText(R.string.common_undo)
                    com.google.firebase.a_2.t1(binding.negativeButton)
                }
            }
        }
    }

    companion object {
        private val randomRange = 100..200
    }
}

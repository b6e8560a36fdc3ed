/*
 * Shows a paged list of community service items in a RecyclerView, using a header layout for
 * adapter position 0 and a standard item layout for every other position. getItemViewType returns
 * a layout id, onCreateViewHolder inflates the matching binding and holder for that id, and
 * onBindViewHolder hands the item at the position and the click callback to that holder's bind.
 * Both holders fill the views the same way and differ only in which view reacts to taps.
 */
package com.fennorio.home.presentation.community.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.CommunityServiceDomainModel
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.core_module.presentation.util.extension.centerCrop
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import com.fennorio.core_module.presentation.util.extension.signature
import com.fennorio.home.databinding.ItemCommunityContentBinding
import com.fennorio.home.databinding.ItemCommunityImageHeaderContentBinding
import logging.Logger

/**
 * Items are compared through the model's DiffCallback, which PagingDataAdapter uses to work out
 * row changes when new paging data is submitted.
 */
class CommunityAdapter(private val onItemClickListener: (CommunityServiceDomainModel) -> Unit) :
    PagingDataAdapter<CommunityServiceDomainModel, RecyclerView.ViewHolder>(
        CommunityServiceDomainModel.Companion.DiffCallback()
    ) {

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view types, so onCreateViewHolder can switch on them
        // directly; with five loaded items this yields one header row and four standard rows.
        return if (position == 0) {
            R.layout.item_community_image_header_content
        } else {
            R.layout.item_community_content
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            R.layout.item_community_image_header_content -> {
                CommunityContentListHeaderAdapterViewHolder(
                    ItemCommunityImageHeaderContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            R.layout.item_community_content -> {
                CommunityContentAdapterViewHolder(
                    ItemCommunityContentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                // Only the two layout ids produced by getItemViewType are valid view types.
                throw UnsupportedOperationException()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // getItem can return null for a position whose data is not loaded yet, so both bind
        // methods take a nullable model.
        when (holder) {
            is CommunityContentListHeaderAdapterViewHolder -> holder.bind(
                getItem(
                    position
                ), onItemClickListener
            )
            is CommunityContentAdapterViewHolder -> holder.bind(
                getItem(
                    position
                ), onItemClickListener
            )
            else -> throw UnsupportedOperationException()
        }
    }

    class CommunityContentListHeaderAdapterViewHolder(private val binding: ItemCommunityImageHeaderContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: CommunityServiceDomainModel?, onItemClickListener: (CommunityServiceDomainModel) -> Unit) {
            binding.contentImage.loadFromContentful(model?.image?.file?.url, true) {
                signature()
                centerCrop()
            }
            binding.title.setText(model?.title)
            binding.subtitle.setText(model?.subtitle)
            // The caption is set both ways because holders are recycled, so a row that showed it
            // must hide it again when rebound to another item.
            if (model?.isFirst == true) binding.caption.show() else binding.caption.hide()
            binding.category.setText(model?.category?.title)
            model?.category?.colour?.let {
                // An unparseable colour string is logged and replaced by white so binding
                // continues; the badge background must be a GradientDrawable for the cast below to
                // succeed.
                val color = try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    Logger.error(e)
                    Color.WHITE
                }
                (binding.badge.background as GradientDrawable).setColor(color)
                binding.divider.setBackgroundColor(color)
            }
            // In the header row only the footer is clickable, and a tap does nothing while the
            // model is null.
            binding.footer.setOnClickListener {
                model?.let { onItemClickListener(it) }
            }
        }
    }

    class CommunityContentAdapterViewHolder(private val binding: ItemCommunityContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: CommunityServiceDomainModel?, onItemClickListener: (CommunityServiceDomainModel) -> Unit) {
            binding.contentImage.loadFromContentful(model?.image?.file?.url, true) {
                signature()
                centerCrop()
            }
            binding.title.setText(model?.title)
            binding.subtitle.setText(model?.subtitle)
            if (model?.isFirst == true) binding.caption.show() else binding.caption.hide()
            binding.category.setText(model?.category?.title)
            model?.category?.colour?.let {
                val color = try {
                    Color.parseColor(it)
                } catch (e: Exception) {
                    Logger.error(e)
                    Color.WHITE
                }
                (binding.badge.background as GradientDrawable).setColor(color)
                binding.divider.setBackgroundColor(color)
            }
            // In a standard row the whole item is the tap target, again ignored while the model is
            // null.
            binding.root.setOnClickListener {
                model?.let { onItemClickListener(it) }
            }
        }
    }
}

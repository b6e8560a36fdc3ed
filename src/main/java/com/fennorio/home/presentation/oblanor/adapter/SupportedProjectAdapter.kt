/*
 * Shows projects as cards whose side margins depend on their position and whose width is clamped.
 * Items are diffed with ProjectDomainModel's DiffCallback. Each bind hands the holder the item,
 * its position, whether it is last, the constructor's parentWidth and the click callback. The
 * holder then edits the card's layout params, loads the first image and fills three text views.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.InfoCardBinding
import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel
import com.fennorio.home.R
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import kotlin.math.max
import kotlin.math.min
import extensions.dpToPx

class SupportedProjectAdapter(
    private val onItemClickListener: (ProjectDomainModel) -> Unit,
    private val parentWidth: Int
) : ListAdapter<ProjectDomainModel, RecyclerView.ViewHolder>(
    ProjectDomainModel.Companion.DiffCallback()
) {

    /**
     * These sizes are in px, converted once through dpToPx when the companion is first used.
     */
    companion object {
        private val startMargin = 24.dpToPx.toInt()
        private val endMargin = 24.dpToPx.toInt()
        private val itemSpacing = 16.dpToPx.toInt()
        private val minWidth = 240.dpToPx.toInt()
        private val maxWidth = 312.dpToPx.toInt()
    }

    /**
     * isLast is worked out from itemCount at bind time, so it reflects the list size at the moment
     * this item is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SupportedProjectAdapterViewHolder).bind(
            getItem(position),
            position,
            position == itemCount - 1,
            parentWidth,
            onItemClickListener
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return SupportedProjectAdapterViewHolder(
            InfoCardBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.featured_projects_item_layout, parent, false)
            )
        )
    }

    class SupportedProjectAdapterViewHolder(
        private val binding: InfoCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            projectDomainModel: ProjectDomainModel,
            position: Int,
            isLast: Boolean,
            parentWidth: Int,
            onItemClickListener: (ProjectDomainModel) -> Unit
        ) {
            // Only the first card gets a left margin (startMargin). The last card gets endMargin
            // on the right, and every other card gets itemSpacing there, so neighbouring cards sit
            // itemSpacing apart. A single-item list gets both startMargin and endMargin. Both
            // sides are set on every bind, so a recycled card keeps none of its old margins.
            val margins = Pair(
                if (position == 0) startMargin else 0,
                if (isLast) endMargin else itemSpacing
            )

            (binding.root.layoutParams as RecyclerView.LayoutParams).setMargins(
                margins.first,
                0,
                margins.second,
                0
            )

            // Card takes 83% of the parent width, kept between the minimum and maximum width
            val itemWidth = min(max((parentWidth * 0.83).toInt(), minWidth), maxWidth)

            // For example, with minWidth 240 and maxWidth 312 px: a parentWidth of 300 gives 249,
            // which is kept; 400 gives 332, which is capped to 312; 250 gives 207, which is raised
            // to 240.
            binding.root.layoutParams.width = itemWidth

            // The listener is replaced on each bind, so a recycled card reports the project it
            // currently shows.
            binding.root.setOnClickListener { onItemClickListener.invoke(projectDomainModel) }

            // Only the first image is shown, and a null or empty image list gives a null URL.
            binding.iconView.loadFromContentful(
                projectDomainModel.images?.firstOrNull()?.file?.url,
                true
            ) {
                setSignature()
                setCenterCrop()
            }

            binding.footerText.text = projectDomainModel.title
            binding.subtitleText.text = projectDomainModel.target
            binding.titleText.text = projectDomainModel.location
        }
    }
}

/*
 * Binds project-category cards, each showing a Contentful image, the title, the contribution
 * purpose and a scaled contribution percentage. The adapter hands its integer multiplier and its
 * click callback to every bind, and the callback receives the tapped model.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.ContentResponseDomainModel
import com.fennorio.home.R
import app.binding.InfoCardBinding
import com.fennorio.core_module.presentation.util.extension.loadFromContentful

/**
 * multiplier is an Int applied to each item's contribution percentage; onItemClickListener fires
 * for a tap anywhere on a card.
 */
class OblaNorProjectCategoriesAdapters(
    private val onItemClickListener: (ContentResponseDomainModel) -> Unit,
    private val multiplier: Int
) : ListAdapter<ContentResponseDomainModel, RecyclerView.ViewHolder>(ContentResponseDomainModel.Companion.DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int,
    ): RecyclerView.ViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        return SupportProjectsItemViewHolder(
            InfoCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SupportProjectsItemViewHolder).bind(getItem(position), multiplier, onItemClickListener)
    }

    /**
     * A nested class rather than an inner one, so the multiplier and listener arrive as bind
     * parameters instead of being read from the adapter.
     */
    class SupportProjectsItemViewHolder(private val binding: InfoCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ContentResponseDomainModel, multiplier: Int, onItemClickListener: (ContentResponseDomainModel) -> Unit) {
            with(binding) {
                iconView.loadFromContentful(model.image?.file?.url, true) {
                    setSignature()
                    setCenterCrop()
                }
                // The listener is replaced on each bind, so a recycled card reports its current
                // model.
                root.setOnClickListener { onItemClickListener.invoke(model) }
                footerText.text = model.title
                titleText.text = model.contributionPurpose
                // A missing percentage counts as 0.0, and the product is truncated, e.g.
                // multiplier 333 × 0.3 = 99.9 shows as 99.
                subtitleText.text = itemView.context.resources.getString(
                    R.string.my_impact_support_projects_percent,
                    (multiplier * (model.contributionPercentage?.toDouble() ?: 0.0)).toInt().toString()
                )
            }
        }
    }
}

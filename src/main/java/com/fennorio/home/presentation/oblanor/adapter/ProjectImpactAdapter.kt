/*
 * Binds a display-only list of project-impact cards. Each card shows the model's title and
 * description and a Contentful image with a placeholder, and the adapter sets no click handling.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.ProjectImpactDomainModel
import app.binding.AvatarCardBinding
import com.fennorio.core_module.presentation.util.extension.loadFromContentful

/**
 * Takes no constructor arguments; items arrive only through ListAdapter's submitList.
 */
class ProjectImpactAdapter : ListAdapter<ProjectImpactDomainModel, RecyclerView.ViewHolder>(ProjectImpactDomainModel.Companion.DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProjectImpactAdapterViewHolder(
            AvatarCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectImpactAdapterViewHolder).bind(getItem(position))
    }

    class ProjectImpactAdapterViewHolder(private val binding: AvatarCardBinding):RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ProjectImpactDomainModel) {
            with(binding) {
                // The title is shown in emailText and the description in nameText.
                emailText.text = model.title
                nameText.text = model.description
                avatarView.loadFromContentful(model.image?.file?.url) {
                    // The placeholder comes from the com.fennorio module's resources rather than
                    // this module's R.
                    setPlaceholder(com.fennorio.R.drawable.project_image_placeholder)
                    setSignature()
                    setCenterCrop()
                }
            }
        }
    }
}

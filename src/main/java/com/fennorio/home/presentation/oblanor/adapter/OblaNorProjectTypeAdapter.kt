/*
 * Binds project-type tiles that show a Contentful image with a placeholder and the item's title,
 * and pass the tapped model to a click callback. Diffing uses the model's own DiffCallback.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.ProjectActivityDomainModel
import com.fennorio.home.R
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import app.binding.parts.ImageTextBinding

class OblaNorProjectTypeAdapter(
    private val onClickListener: (ProjectActivityDomainModel) -> Unit
) : ListAdapter<ProjectActivityDomainModel, RecyclerView.ViewHolder>(ProjectActivityDomainModel.Companion.DiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ProjectTypeItemViewHolder(
            ImageTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProjectTypeItemViewHolder).bind(getItem(position), onClickListener)
    }

    /**
     * A nested class, so the listener comes in through bind rather than from the adapter.
     */
    class ProjectTypeItemViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ProjectActivityDomainModel, onClickListener: (ProjectActivityDomainModel) -> Unit) {
            with(binding) {
                (primaryView as ImageView).loadFromContentful(model.image?.file?.url) {
                    setSignature()
                    setCenterCrop()
                    setPlaceholder(R.drawable.upsert_profile_selected_background)
                }
                // The listener is replaced on every bind, so a reused tile reports its current
                // model.
                root.setOnClickListener { onClickListener.invoke(model) }
                (textView as TextView).text = model.title.toString()
            }
        }
    }
}

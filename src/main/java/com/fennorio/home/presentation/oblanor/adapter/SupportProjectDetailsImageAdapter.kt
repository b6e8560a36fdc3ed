/*
 * Displays a list of images in a RecyclerView. Items are diffed with ImageDomainModel's companion
 * DiffCallback, and each one is inflated from support_project_detail_image_layout. Binding loads
 * the item's file URL into the card's image view.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel
import com.fennorio.home.R
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import app.binding.parts.FlexContainerBinding

class SupportProjectDetailsImageAdapter :
    ListAdapter<ImageDomainModel, RecyclerView.ViewHolder>(ImageDomainModel.Companion.DiffCallback()) {

    /**
     * The cast holds because onCreateViewHolder is where every holder is made, and it always
     * builds this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ViewHolder(
            FlexContainerBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.support_project_detail_image_layout, parent, false)
            )
        )
    }

    class ViewHolder(
        private val binding: FlexContainerBinding
    ) : RecyclerView.ViewHolder(binding.cardRoot) {

        fun bind(imageDomainModel: ImageDomainModel) {
            // A missing file yields a null URL, which is passed on unchanged. The trailing block
            // configures this load by calling setSignature and then setCenterCrop.
            binding.image.loadFromContentful(
                imageDomainModel.file?.url,
                true
            ) {
                setSignature()
                setCenterCrop()
            }
        }
    }
}

/*
 * Lists certifications. Items are diffed with CertificationDomainModel's DiffCallback, and each
 * one is inflated from carousel_layout_item. Binding attaches the adapter's click callback, loads
 * the image URL into ivIcon and renders the description into tvTitle through ChartConfigProvider.
 */
package com.fennorio.home.presentation.oblanor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.domain.contentful.model.CertificationDomainModel
import com.fennorio.home.R
import app.util2.ChartConfigProvider
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import app.binding.parts.MultiLayoutBinding

class VerificationAdapter(
    private val itemClickListener: (CertificationDomainModel) -> Unit
) : ListAdapter<CertificationDomainModel, RecyclerView.ViewHolder>(
    CertificationDomainModel.Companion.DiffCallback()
) {

    /**
     * Every bind passes the same adapter-level callback. The cast holds because onCreateViewHolder
     * only creates VerificationItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VerificationItemViewHolder).bind(getItem(position), itemClickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return VerificationItemViewHolder(
            MultiLayoutBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.carousel_layout_item,
                    parent,
                    false
                )
            )
        )
    }

    class VerificationItemViewHolder(
        private val binding: MultiLayoutBinding
    ) : RecyclerView.ViewHolder(binding.constraintRoot) {

        /**
         * The click listener is attached to the item view, so tapping a certification reports it.
         */
        fun bind(
            certificationDomainModel: CertificationDomainModel,
            onItemClickListener: (CertificationDomainModel) -> Unit
        ) {
            itemView.setOnClickListener { onItemClickListener(certificationDomainModel) }

            // A null image or file gives a null URL. Unlike the loads in the other two adapters,
            // this one passes no boolean flag and does not call setCenterCrop.
            binding.ivIcon.loadFromContentful(certificationDomainModel.image?.file?.url) {
                setSignature()
            }

            // With a null description the title view is left untouched and may still show text
            // from a recycled item.
            certificationDomainModel.description?.let {
                // The provider is fetched with the item view's context on every bind that has a
                // description, and it then renders that text into tvTitle.
                ChartConfigProvider.getInstance(itemView.context)
                    .render(binding.tvTitle, it)
            }
        }
    }
}

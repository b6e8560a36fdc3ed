/*
 * Parcelable domain model for a community service, with image, content blocks, category and a
 * mutable isFirst flag; a nested DiffUtil callback compares items.
 */
package com.fennorio.core_module.domain.contentful.model

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CommunityServiceDomainModel(
    val id: String? = null,
    val image: ImageDomainModel? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val content: List<ContentBlockDomainModel>? = null,
    val category: CommunityServiceCategoryDomainModel? = null,
    var isFirst: Boolean = false
) : Parcelable {

    /**
     * This mutates the object in place, and isFirst takes part in data-class equality.
     */
    fun markAsFirst() {
        isFirst = true
    }

    companion object {

        class DiffCallback : DiffUtil.ItemCallback<CommunityServiceDomainModel>() {

            /**
             * Items count as the same entry when their ids match, and two null ids also match.
             */
            override fun areItemsTheSame(oldItem: CommunityServiceDomainModel, newItem: CommunityServiceDomainModel): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CommunityServiceDomainModel, newItem: CommunityServiceDomainModel): Boolean {
                // Data-class equality covers every constructor property, including isFirst.
                return oldItem == newItem
            }

        }
    }

}

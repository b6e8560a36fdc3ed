/*
 * Describes an image and its file, and supplies a DiffUtil callback so a list adapter can tell
 * moved, changed and unchanged images apart.
 */
package com.fennorio.core_module.domain.contentful.model

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageDomainModel(
    val id: String? = null,
    val type: String? = null,
    val title: String? = null,
    val file: ImageFileDomainModel? = null
): Parcelable {

    companion object {

        // Same item when id and file url match
        class DiffCallback : DiffUtil.ItemCallback<ImageDomainModel>() {
            /**
             * An image whose url changes counts as a removed item plus a new one, not an update;
             * two images with null ids and null files match.
             */
            override fun areItemsTheSame(
                oldItem: ImageDomainModel,
                newItem: ImageDomainModel
            ) = oldItem.id == newItem.id && oldItem.file?.url == newItem.file?.url

            /**
             * Data class equality compares all four fields, including the nested file and its
             * details.
             */
            override fun areContentsTheSame(
                oldItem: ImageDomainModel,
                newItem: ImageDomainModel
            ) = oldItem == newItem
        }
    }

}

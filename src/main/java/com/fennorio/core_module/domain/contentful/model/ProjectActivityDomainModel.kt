/*
 * Holds one project activity and parcels it by hand. writeToParcel writes id, title, an image
 * presence flag followed by the image, then description, and createFromParcel reads the same
 * sequence. The image is rebuilt through the Parcelable creator that kotlinx.parcelize resolves
 * for ImageDomainModel. DiffCallback lets list adapters diff these rows.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class ProjectActivityDomainModel(
    val id: String? = null,
    val title: String? = null,
    val image: ImageDomainModel? = null,
    val description: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectActivityDomainModel> =
            object : Parcelable.Creator<ProjectActivityDomainModel> {

                override fun createFromParcel(parcel: Parcel): ProjectActivityDomainModel {
                    return ProjectActivityDomainModel(
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(
                            parcel
                        ),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<ProjectActivityDomainModel?>(size)
            }

        class DiffCallback : DiffUtil.ItemCallback<ProjectActivityDomainModel>() {
            // Compares all fields.
            override fun areContentsTheSame(
                oldItem: ProjectActivityDomainModel,
                newItem: ProjectActivityDomainModel
            ): Boolean {
                return oldItem == newItem
            }

            // Compares title and description only.
            override fun areItemsTheSame(
                oldItem: ProjectActivityDomainModel,
                newItem: ProjectActivityDomainModel
            ): Boolean {
                // Identity here ignores id. Editing a title or description therefore makes
                // DiffUtil treat the row as removed and reinserted rather than changed. Two
                // activities with equal title and description but different ids also match.
                return oldItem.title == newItem.title && oldItem.description == newItem.description
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // The presence int must come before the image bytes, because createFromParcel checks it
        // before calling the image creator; 0 means null.
        if (image == null) out.writeInt(0) else out.writeInt(1)
            .also { image.writeToParcel(out, flags) }
        out.writeString(description)

    }
}

/*
 * Gives an impact entry hand-written parcel code and diffing rules for lists of impacts.
 * writeToParcel writes id, title and description, then a presence flag and the image, and
 * createFromParcel reads them back in exactly that order. DiffCallback identifies an impact by its
 * title and description rather than its id. It then uses full data-class equality to decide
 * whether a matching row needs rebinding.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class ProjectImpactDomainModel(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: ImageDomainModel? = null,
) : Parcelable {

    companion object {
        class DiffCallback : DiffUtil.ItemCallback<ProjectImpactDomainModel>() {
            override fun areContentsTheSame(
                oldItem: ProjectImpactDomainModel,
                newItem: ProjectImpactDomainModel,
            ) = oldItem == newItem

            /**
             * Neither id nor image takes part in identity. An impact whose image changes but whose
             * title and description stay the same is the same item with new contents, while a
             * title edit makes it a different item.
             */
            override fun areItemsTheSame(
                oldItem: ProjectImpactDomainModel,
                newItem: ProjectImpactDomainModel,
            ) = oldItem.title == newItem.title && oldItem.description == newItem.description
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ProjectImpactDomainModel> {
                override fun createFromParcel(
                    parcel: Parcel,
                ) = ProjectImpactDomainModel(
                    id = parcel.readString(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    image = if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(parcel),
                )

                override fun newArray(size: Int) = arrayOfNulls<ProjectImpactDomainModel?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.apply {
            writeString(id)
            writeString(title)
            writeString(description)
            // The image is preceded by a presence flag.
            val image = image
            // A null image writes only the 0 flag, so the reader must check the flag before
            // reading any image data.
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(this, flags)
            }
        }
    }
}

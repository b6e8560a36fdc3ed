/*
 * Holds one project benefit and parcels it by hand in the order id, image presence flag plus
 * image, then description, with createFromParcel mirroring that order. The nested DiffCallback
 * decides row identity and content changes for list diffing.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

data class ProjectBenefitDomainModel(
    val id: String? = null,
    val image: ImageDomainModel? = null,
    val description: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProjectBenefitDomainModel> =
            object : Parcelable.Creator<ProjectBenefitDomainModel> {
                // Reads id, then the image flag, which decides whether the ImageDomainModel
                // creator consumes the following bytes, then description.
                override fun createFromParcel(parcel: Parcel) =
                    ProjectBenefitDomainModel(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(
                            parcel
                        ),
                        parcel.readString()
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<ProjectBenefitDomainModel?>(size)
            }

        class DiffCallback : DiffUtil.ItemCallback<ProjectBenefitDomainModel>() {
            // Compares all fields.
            override fun areContentsTheSame(
                oldItem: ProjectBenefitDomainModel,
                newItem: ProjectBenefitDomainModel
            ): Boolean {
                return oldItem == newItem
            }

            // Compares id and description only.
            override fun areItemsTheSame(
                oldItem: ProjectBenefitDomainModel,
                newItem: ProjectBenefitDomainModel
            ): Boolean {
                // Description is part of identity, so a changed description yields a remove and
                // insert. For rows that do match, areContentsTheSame can therefore only detect
                // changes in image.
                return oldItem.id == newItem.id && oldItem.description == newItem.description
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (image == null) out.writeInt(0) else out.writeInt(1)
            .also { image.writeToParcel(out, flags) }
        out.writeString(description)
    }
}

/*
 * Carries a content entry with title, image, description, contribution figures, projects and
 * display settings, and writes it to and reads it back from an Android Parcel. createFromParcel
 * reads the fields in exactly the order writeToParcel writes them. A 0/1 presence int goes before
 * the nested image and before the project list, and the list's size follows that flag. Strings and
 * BigDecimals are written directly and rely on Parcel's own null handling. DiffCallback identifies
 * entries by title plus subtitle and treats any changed field as changed content.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.math.BigDecimal
import java.util.ArrayList

data class ContentResponseDomainModel(
    val title: String? = null,
    val subtitle: String? = null,
    val image: ImageDomainModel? = null,
    val description: String? = null,
    val contributionPercentage: BigDecimal? = null,
    val contributionPurpose: String? = null,
    val projects: List<ProjectDomainModel>? = null,
    val strategyInfo: String? = null,
    private val colour: String? = null,
    private val multiplier: BigDecimal? = null,
    private val unitOfMeasure: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentResponseDomainModel> {

            override fun createFromParcel(parcel: Parcel) = ContentResponseDomainModel(
                title = parcel.readString(),
                subtitle = parcel.readString(),
                image = parcel.readInt()
                    .takeIf { it != 0 }?.run { parcelableCreator<ImageDomainModel>().createFromParcel(parcel) },
                description = parcel.readString(),
                contributionPercentage = parcel.readSerializable() as BigDecimal?,
                contributionPurpose = parcel.readString(),
                projects = parcel.readInt().takeIf { it != 0 }
                    ?.run {
                        ArrayList<ProjectDomainModel>().apply {
                            // Reads the size written after the flag, then that many projects in
                            // sequence; a size of 0 gives an empty list, not null.
                            repeat(parcel.readInt()) {
                                add(ProjectDomainModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                strategyInfo = parcel.readString(),
                colour = parcel.readString(),
                multiplier = parcel.readSerializable() as BigDecimal?,
                unitOfMeasure = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ContentResponseDomainModel>(size)
        }

        class DiffCallback : DiffUtil.ItemCallback<ContentResponseDomainModel>() {
            override fun areItemsTheSame(
                oldItem: ContentResponseDomainModel,
                newItem: ContentResponseDomainModel,
            ): Boolean {
                // Entries with equal titles and subtitles, including both null, are matched even
                // if other fields differ; areContentsTheSame then decides whether to redraw.
                return oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle
            }

            override fun areContentsTheSame(
                oldItem: ContentResponseDomainModel,
                newItem: ContentResponseDomainModel,
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        // The image is written in place right after its flag, so a reader must consume it before
        // reading description.
        image.also { image ->
            if (image == null) out.writeInt(0) else {
                out.writeInt(1)
                image.writeToParcel(out, flags)
            }
        }
        out.writeString(description)
        out.writeSerializable(contributionPercentage)
        out.writeString(contributionPurpose)
        projects.also { projects ->
            if (projects == null) out.writeInt(0) else {
                out.writeInt(1)
                out.writeInt(projects.size)
                projects.forEach { it.writeToParcel(out, flags) }
            }
        }
        out.writeString(strategyInfo)
        out.writeString(colour)
        out.writeSerializable(multiplier)
        out.writeString(unitOfMeasure)
    }
}

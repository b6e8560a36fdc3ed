/*
 * Gives a project record hand-written parcel code and diffing rules for list adapters.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so adding, removing or moving a field means changing both in step. Nullable lists go through
 * writeModelList and readModelList, which frame them as a presence flag, a size, then the items.
 * Entries in the image list may be null, so each one carries its own flag as well. DiffCallback
 * treats projects with equal id as the same row and compares their contents with data-class
 * equality.
 */
package com.fennorio.core_module.domain.contentful.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

/**
 * Generated equals compares every field, including the nested lists element by element, which is
 * what areContentsTheSame relies on.
 */
data class ProjectDomainModel(
    val id: String? = null,
    val images: List<ImageDomainModel?>? = null,
    val location: String? = null,
    val title: String? = null,
    val description: String? = null,
    val activities: List<ProjectActivityDomainModel>? = null,
    val impacts: List<ProjectImpactDomainModel>? = null,
    val benefits: List<ProjectBenefitDomainModel>? = null,
    val target: String? = null,
    val certifications: List<CertificationDomainModel>? = null,
    val shareableMessage: String? = null,
) : Parcelable {

    companion object {
        class DiffCallback : DiffUtil.ItemCallback<ProjectDomainModel>() {
            override fun areContentsTheSame(
                oldItem: ProjectDomainModel,
                newItem: ProjectDomainModel,
            ) = oldItem == newItem

            /**
             * Null ids compare equal, so any two projects without an id are treated as the same
             * item.
             */
            override fun areItemsTheSame(
                oldItem: ProjectDomainModel,
                newItem: ProjectDomainModel,
            ) = oldItem.id == newItem.id
        }

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ProjectDomainModel> {
                override fun createFromParcel(
                    parcel: Parcel,
                ) = ProjectDomainModel(
                    id = parcel.readString(),
                    images = parcel.readModelList {
                        // Mirrors the per-item flag from writeToParcel: 0 yields a null entry, and
                        // any other value is followed by the image's own data.
                        if (it.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(it)
                    },
                    location = parcel.readString(),
                    title = parcel.readString(),
                    description = parcel.readString(),
                    activities = parcel.readModelList { ProjectActivityDomainModel.CREATOR.createFromParcel(it) },
                    impacts = parcel.readModelList { ProjectImpactDomainModel.CREATOR.createFromParcel(it) },
                    benefits = parcel.readModelList { ProjectBenefitDomainModel.CREATOR.createFromParcel(it) },
                    target = parcel.readString(),
                    certifications = parcel.readModelList { parcelableCreator<CertificationDomainModel>().createFromParcel(it) },
                    shareableMessage = parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<ProjectDomainModel?>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * flags are forwarded unchanged to every nested writeToParcel call.
     */
    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.apply {
            writeString(id)

            // Image entries may be null, so each one carries its own presence flag.
            writeModelList(images) { image ->
                if (image == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    image.writeToParcel(this, flags)
                }
            }

            writeString(location)
            writeString(title)
            writeString(description)

            writeModelList(activities) { it.writeToParcel(this, flags) }
            writeModelList(impacts) { it.writeToParcel(this, flags) }
            writeModelList(benefits) { it.writeToParcel(this, flags) }
            writeString(target)
            writeModelList(certifications) { it.writeToParcel(this, flags) }
            writeString(shareableMessage)
        }
    }
}

// Lists are written as a presence flag, then the size, then the items.
private inline fun <T> Parcel.writeModelList(
    list: List<T>?,
    writeItem: Parcel.(T) -> Unit,
) {
    // Null and empty lists stay distinct on the wire: null writes just [0], while emptyList()
    // writes [1, 0].
    if (list == null) {
        writeInt(0)
        return
    }
    writeInt(1)
    writeInt(list.size)
    for (item in list) {
        writeItem(item)
    }
}

/**
 * readItem must consume exactly the bytes its matching writeItem produced, or every later field is
 * read from the wrong position.
 */
private inline fun <T> Parcel.readModelList(readItem: (Parcel) -> T): List<T>? {
    if (readInt() == 0) {
        return null
    }
    val size = readInt()
    // The size read from the parcel presizes the list; a negative value would make the ArrayList
    // constructor throw.
    val list = ArrayList<T>(size)
    repeat(size) { list.add(readItem(this)) }
    return list
}

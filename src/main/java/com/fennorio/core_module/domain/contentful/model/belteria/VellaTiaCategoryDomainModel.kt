/*
 * Describes a category with a title, colour, icon, optional percentage and list of entries, and
 * parcels it by hand. Fields are written in declaration order. The icon, the percentage and the
 * list each get a leading 0/1 flag, and the list also carries its size, so createFromParcel can
 * rebuild exactly what was written.
 */
package com.fennorio.core_module.domain.contentful.model.belteria

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel

data class VellaTiaCategoryDomainModel(
    private val id: String? = null,
    val title: String? = null,
    val colour: String? = null,
    val icon: ImageDomainModel? = null,
    private val percentage: Int? = null,
    val vellaTia: List<VellaTiaCategoryVellaTiaDomainModel>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VellaTiaCategoryDomainModel> =
            object : Parcelable.Creator<VellaTiaCategoryDomainModel> {
                // The percentage flag lets a plain int slot carry null. For example, percentage 40
                // is read as 1 then 40, while null is a single 0.
                override fun createFromParcel(parcel: Parcel): VellaTiaCategoryDomainModel =
                    VellaTiaCategoryDomainModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else
                            ArrayList<VellaTiaCategoryVellaTiaDomainModel>().apply {
                                // Loops over the size written by writeToParcel and builds each
                                // entry with the creator that parcelableCreator finds for its
                                // type.
                                repeat(parcel.readInt()) {
                                    add(parcelableCreator<VellaTiaCategoryVellaTiaDomainModel>().createFromParcel(parcel))
                                }
                            }
                    )

                override fun newArray(size: Int): Array<VellaTiaCategoryDomainModel?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit =
        dest.writeString(id).run {
            dest.writeString(title)
        }.run {
            dest.writeString(colour)
        }.run {
            if (icon == null) dest.writeInt(0) else {
                dest.writeInt(1)
                icon.writeToParcel(dest, flags)
            }
        }.run {
            // Writing the flag before the value keeps null distinct from zero: a percentage of 0
            // becomes the ints 1 and 0, while null becomes a single 0.
            if (percentage == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(percentage)
            }
        }.run {
            if (vellaTia == null) dest.writeInt(0) else {
                dest.writeInt(1)
                // An empty list still writes flag 1 and size 0, so it reads back as an empty list
                // rather than null.
                dest.writeInt(vellaTia.size)
                vellaTia.forEach { it.writeToParcel(dest, flags) }
            }
        }
}

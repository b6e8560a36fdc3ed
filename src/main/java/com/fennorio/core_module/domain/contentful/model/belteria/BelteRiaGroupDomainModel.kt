/*
 * Carries a group's id, title, colour and image. It is parceled with the same scheme as the item
 * model that embeds it: three strings in declaration order, then a 0/1 flag before the optional
 * image.
 */
package com.fennorio.core_module.domain.contentful.model.belteria

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.fennorio.core_module.domain.contentful.model.ImageDomainModel

data class BelteRiaGroupDomainModel(
    private val id: String? = null,
    val title: String? = null,
    val colour: String? = null,
    val image: ImageDomainModel? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BelteRiaGroupDomainModel> =
            object : Parcelable.Creator<BelteRiaGroupDomainModel> {
                // Reads must follow the order in writeToParcel. The image is decoded only when the
                // flag read just before it is nonzero.
                override fun createFromParcel(parcel: Parcel): BelteRiaGroupDomainModel =
                    BelteRiaGroupDomainModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcelableCreator<ImageDomainModel>().createFromParcel(parcel)
                    )
                override fun newArray(size: Int): Array<BelteRiaGroupDomainModel?> = arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    /**
     * The run chain only sequences Unit-returning writes. image can be smart-cast after the null
     * check because it is a val.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit =
        dest.writeString(id).run {
            dest.writeString(title)
        }.run {
            dest.writeString(colour)
        }.run {
            if (image == null) dest.writeInt(0) else {
                dest.writeInt(1)
                image.writeToParcel(dest, flags)
            }
        }
}

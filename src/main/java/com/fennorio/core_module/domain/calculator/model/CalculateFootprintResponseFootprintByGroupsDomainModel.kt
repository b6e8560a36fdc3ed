/*
 * Carries one footprint group's total, colour, share and category breakdown through Android
 * parcels. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * each category is handed to QuestionGroupCategoryDomainModel's own parcel format.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class CalculateFootprintResponseFootprintByGroupsDomainModel(
    val group: String? = null,
    val footprint: BigDecimal? = null,
    val groupColour: String? = null,
    val percentage: Int? = null,
    val categories: List<QuestionGroupCategoryDomainModel>? = null
) : Parcelable {
    /**
     * Nullable Int and list fields carry a 0/1 presence flag first. Reading 0 gives null and
     * consumes nothing more, so any reordered read shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        // presence flag, then size and the items
        if (parcel.readInt() == 0) null
        else {
            val size = parcel.readInt()
            ArrayList<QuestionGroupCategoryDomainModel>(size).apply {
                repeat(size) { add(QuestionGroupCategoryDomainModel.CREATOR.createFromParcel(parcel)) }
            }
        }
    ) {
    }


    companion object CREATOR : Parcelable.Creator<CalculateFootprintResponseFootprintByGroupsDomainModel> {
        override fun createFromParcel(parcel: Parcel): CalculateFootprintResponseFootprintByGroupsDomainModel {
            return CalculateFootprintResponseFootprintByGroupsDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<CalculateFootprintResponseFootprintByGroupsDomainModel?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(group)
        dest.writeSerializable(footprint)
        dest.writeString(groupColour)
        // A percentage of 42 is written as 1 then 42, while null writes just 0.
        if (percentage == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(percentage)
        }
        // Two categories write 1, 2, then each item's fields. An empty list writes 1, 0 and reads
        // back as an empty list, not null.
        if (categories == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(dest, flags)
            }
        }
    }
}

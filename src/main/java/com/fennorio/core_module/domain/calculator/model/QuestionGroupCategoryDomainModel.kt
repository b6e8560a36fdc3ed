/*
 * Carries one category's name and footprint through Android parcels. It is the item format that
 * CalculateFootprintResponseFootprintByGroupsDomainModel nests in its category list.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class QuestionGroupCategoryDomainModel(
    val category: String? = null,
    val footprint: BigDecimal? = null
) : Parcelable {
    /**
     * The string and serializable reads must stay in writeToParcel's order, because a parent
     * parcel continues straight after the footprint.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?
    ) {
    }

    companion object CREATOR : Parcelable.Creator<QuestionGroupCategoryDomainModel> {
        override fun createFromParcel(parcel: Parcel): QuestionGroupCategoryDomainModel {
            return QuestionGroupCategoryDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<QuestionGroupCategoryDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category)
        dest.writeSerializable(footprint)
    }

}

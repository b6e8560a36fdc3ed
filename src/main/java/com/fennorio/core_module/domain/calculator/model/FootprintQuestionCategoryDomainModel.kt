/*
 * Carries a question category's id and title through Android parcels as two strings, written and
 * read in the same order.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcel
import android.os.Parcelable

data class FootprintQuestionCategoryDomainModel(
    val id: String? = null,
    val title: String? = null,
) : Parcelable {
    /**
     * Both reads accept null, so a category missing either value round-trips with that field still
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString()
    ) {
    }

    companion object CREATOR : Parcelable.Creator<FootprintQuestionCategoryDomainModel> {
        override fun createFromParcel(parcel: Parcel): FootprintQuestionCategoryDomainModel {
            return FootprintQuestionCategoryDomainModel(parcel)
        }

        override fun newArray(size: Int): Array<FootprintQuestionCategoryDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
    }

}

/*
 * Carries one country's annual and monthly footprint, with its currency and optional flag emoji,
 * through Android parcels. The reader mirrors writeToParcel field for field, and withCountry gives
 * a renamed copy.
 */
package com.fennorio.core_module.domain.calculator.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class FootprintByCountryDomainModel(
    val country: String,
    val countryCode: String,
    val currency: String,
    val annualFootprint: BigDecimal,
    val monthlyFootprint: BigDecimal,
    val flagEmoji: String? = null,
) : Parcelable {
    /**
     * Only flagEmoji may be null. The !! reads and plain casts throw on a null in any other slot,
     * which writeToParcel cannot produce from these non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
    ) {
    }

    companion object CREATOR : Parcelable.Creator<FootprintByCountryDomainModel> {
        override fun createFromParcel(parcel: Parcel): FootprintByCountryDomainModel {
            return FootprintByCountryDomainModel(parcel)
        }

        /**
         * Returns a copy with only country replaced, and model itself is left unchanged.
         */
        fun withCountry(model: FootprintByCountryDomainModel, countryNew: String) =
            model.copy(country = countryNew)

        override fun newArray(size: Int): Array<FootprintByCountryDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(countryCode)
        dest.writeString(currency)
        dest.writeSerializable(annualFootprint)
        dest.writeSerializable(monthlyFootprint)
        dest.writeString(flagEmoji)
    }

}

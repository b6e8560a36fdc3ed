/*
 * Holds the result of a price calculation, with every field nullable, and makes it Parcelable by
 * hand. writeToParcel and createFromParcel must handle the same nine fields in the same order.
 * Nullable Ints are preceded by a 0/1 presence flag, while Strings and BigDecimals rely on the
 * Parcel's own null handling.
 */
package com.fennorio.core_module.domain.payment.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class CalculationPriceResponseDomainModel(val currency: String? = null,
                                 val amount: Int? = null,
                                 val priceId: String? = null,
                                 val totalPrice: Int? = null,
                                 val discountPrice: BigDecimal? = null,
                                 val promotionId: String? = null,
                                 val discountDurationInMonths: BigDecimal? = null,
                                 val discountInAmount: BigDecimal? = null,
                                 val discountInPercentage: BigDecimal? = null
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<CalculationPriceResponseDomainModel> {
    override fun createFromParcel(parcel: Parcel): CalculationPriceResponseDomainModel {
      // Arguments are read in exactly the order writeToParcel writes them. For amount and
      // totalPrice, the flag read first decides whether a second readInt follows: for example,
      // flag 1 then 250 gives 250, and flag 0 alone gives null.
      return CalculationPriceResponseDomainModel(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?
      )
    }

    override fun newArray(size: Int): Array<CalculationPriceResponseDomainModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(currency)
    // A null amount writes only the 0 flag, and a set amount writes 1 followed by the value, so
    // the reader knows how many ints to consume.
    if (amount == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(this.amount!!)
    }
    dest.writeString(priceId)
    if (totalPrice == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(this.totalPrice!!)
    }
    // BigDecimal has no dedicated Parcel method, so it goes through Java serialization; null
    // round-trips as null through the BigDecimal? cast.
    dest.writeSerializable(this.discountPrice)
    dest.writeString(promotionId)
    dest.writeSerializable(this.discountDurationInMonths)
    dest.writeSerializable(this.discountInAmount)
    dest.writeSerializable(this.discountInPercentage)
  }

  override fun describeContents(): Int {
    return 0
  }
}

/*
 * Describes one subscription with a nullable id, amount, total price, next payment date and
 * interval, and parcels it by hand. writeToParcel and createFromParcel must handle the five fields
 * in the same order, with a 0/1 presence flag before each nullable Int.
 */
package com.fennorio.core_module.domain.payment.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class OblaNorResponseSubscriptionsDomainModel(val id: String? = null,
                                      val amount: Int? = null,
                                      val totalPrice: Int? = null,
                                      val nextPaymentDate: BigDecimal? = null,
                                      private val interval: String? = null
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<OblaNorResponseSubscriptionsDomainModel> {
    const val TOTAL_PRICE_DECIMAL_DIVIDER = 100

    /**
     * Reads the id, then a flag and value for amount and for totalPrice, then the serialized
     * nextPaymentDate and the interval. For example, flags and values 1, 120, 0 give amount 120
     * and totalPrice null.
     */
    override fun createFromParcel(parcel: Parcel): OblaNorResponseSubscriptionsDomainModel {
      return OblaNorResponseSubscriptionsDomainModel(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<OblaNorResponseSubscriptionsDomainModel?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    if (amount == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.amount!!)
    }
    if (totalPrice == null) out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(this.totalPrice!!)
    }
    // nextPaymentDate is a BigDecimal, so it is written through Java serialization and must be
    // read back with readSerializable at the same position.
    out.writeSerializable(nextPaymentDate)
    out.writeString(interval)
  }

  override fun describeContents(): Int {
    return 0
  }
}

/*
 * Holds one row of a statement's summary: a type label, a transaction count and a float total.
 * writeToParcel writes them as string, int and float, and createFromParcel reads them in the same
 * order, so the two must stay aligned.
 */
package com.fennorio.home.domain.user.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class TransactionTypeSummaryDomainModel(
    val type: String,
    val numberOfTransactions: Int,
    val totalMutation: Float,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TransactionTypeSummaryDomainModel> {

        override fun createFromParcel(parcel: Parcel): TransactionTypeSummaryDomainModel {
            // The non-null assertion throws if a null string was read; writing never produces one
            // because type is non-null.
            val name= parcel.readString()!!
            val numberOfTransactions = parcel.readInt()
            val totalMutation = parcel.readFloat()
            return TransactionTypeSummaryDomainModel(
                name,
                numberOfTransactions,
                totalMutation
            )
        }

        override fun newArray(size: Int): Array<TransactionTypeSummaryDomainModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.type)
        out.writeInt(this.numberOfTransactions)
        out.writeFloat(this.totalMutation)
    }
}

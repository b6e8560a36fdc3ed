/*
 * Holds optional monthly and yearly statements and parcels them by hand, nested inside the parent
 * account model's parcel, where its write and read order must stay the same.
 */
package com.fennorio.home.domain.user.model

import android.os.Parcel
import android.os.Parcelable

data class OblaNorResponseStatementsDomainModel(
    val monthlyStatement: TransactionStatementDomainModel? = null,
    val yearlyStatement: TransactionStatementDomainModel? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each statement is preceded by a presence flag (0 = null, 1 = present)
        if (monthlyStatement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Because monthlyStatement is a val, the null check smart-casts it, and the
            // statement's own fields follow its flag directly.
            monthlyStatement.writeToParcel(dest, flags)
        }
        if (yearlyStatement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            yearlyStatement.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OblaNorResponseStatementsDomainModel> {
        override fun createFromParcel(parcel: Parcel): OblaNorResponseStatementsDomainModel {
            // Reads in the same order as the writes: a flag, then the monthly statement only if
            // the flag is non-zero, then the same for the yearly statement. For example, a parcel
            // holding 0 and then 1 yields a null monthly statement and a present yearly one.
            return OblaNorResponseStatementsDomainModel(
                monthlyStatement = if (parcel.readInt() != 0) {
                    TransactionStatementDomainModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                yearlyStatement = if (parcel.readInt() != 0) {
                    TransactionStatementDomainModel.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<OblaNorResponseStatementsDomainModel?> {
            return arrayOfNulls(size)
        }
    }
}
